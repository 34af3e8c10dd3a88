package com.torvato.soccer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.dbhelper.MyDatabaseAdapter;
import com.torvato.soccer.helper.GroupStageGame;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupStageTest {
	private final Play play = new Play();

	/** ALGERIA plays its first group match away at BELGIUM and wins it 1 : 0. */
	@Test
	public void aFinishedGroupMatchIsStoredAndTheGroupShowsIt() {
		play.start();
		SavedTournament.group(1);
		SceneManager.getInstance().setTournamentGame(true);
		Pitch.kickOff(play, SavedTournament.ALGERIA, SavedTournament.BELGIUM);
		Pitch.putBall(play, Pitch.LEFT_GOAL);
		play.waitSeconds(3.2f);
		for (int frame = 0; frame < 130 * 60 && !play.shows("EXIT"); frame++) {
			Pitch.putBall(play, Pitch.CENTRE);
		}
		assertTrue(play.shows("ALGERIA: 1") && play.shows("BELGIUM: 0"));

		float[] exit = Play.centre(play.text("EXIT"));
		pressInOneFrame(exit[0], exit[1]);
		play.waitSeconds(1);
		assertArrayEquals(new int[] {0, 1}, new MyDatabaseAdapter(play.controller().get()).open().getIntRow(1));
		assertTrue(GroupStageGame.isGroupStageGameVisible);
		assertTrue(play.shows("BELGIUM  0") && play.shows("1  ALGERIA"));
		assertEquals("ALGERIA's row of the table: one match played, won", "      1        1      0      0", tableRow("ALGERIA"));

		// Round 2, left and resumed after its final whistle: the pause menu's EXIT (400, 298) opens the group too.
		play.tap(play.text("START GAME"));
		play.frames(1);
		for (int frame = 0; frame < 130 * 60 && !play.shows("EXIT"); frame++) {
			Pitch.putBall(play, Pitch.CENTRE);
		}
		play.controller().pause();
		play.controller().resume();
		assertTrue(play.shows("RESUME"));
		pressInOneFrame(400, 298);
		play.waitSeconds(1);
		assertTrue(GroupStageGame.isGroupStageGameVisible && play.shows("WORLD CUP GROUP STAGE"));
	}

	/** A touch down, a move and an up that reach the game before its next frame. */
	private void pressInOneFrame(float x, float y) {
		play.touch(x, y, TouchEvent.ACTION_DOWN);
		play.touch(x, y, TouchEvent.ACTION_MOVE);
		play.touch(x, y, TouchEvent.ACTION_UP);
	}

	/** The games played, won, drawn and lost in the team's row of the table, in the upper half of the screen. */
	private String tableRow(String team) {
		float y = 0;
		for (Text text : play.texts()) {
			if (team.equals(text.getText().toString()) && Play.centre(text)[1] > 240) {
				y = Play.centre(text)[1];
			}
		}
		for (Text text : play.texts()) {
			if (Play.centre(text)[1] == y && text.getText().toString().startsWith("      ")) {
				return text.getText().toString();
			}
		}
		return null;
	}
}
