/*
 * Runs every group position against every round and checks that the match is played at home or
 * away as the fixtures say. For each fixture, the test kicks off a tournament match and scores one
 * goal for ALGERIA. GameScene.updateData then writes the result, and the test reads the database
 * row the fixture names. One database adapter is opened once and read for all twelve fixtures.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.torvato.soccer.dbhelper.MyDatabaseAdapter;
import com.torvato.soccer.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAwayTest {
	/**
	 * Position in the group, round, the result row and whether the player is at home: the fixtures
	 * that the group screen reads, rows 1 to 6 being team 1 v 2, 3 v 4, 1 v 3, 4 v 2, 4 v 1, 2 v 3.
	 */
	private static final int[][] FIXTURES = {
		{0, 1, 1, 1}, {0, 2, 3, 1}, {0, 3, 5, 0},
		{1, 1, 1, 0}, {1, 2, 4, 0}, {1, 3, 6, 1},
		{2, 1, 2, 1}, {2, 2, 3, 0}, {2, 3, 6, 0},
		{3, 1, 2, 0}, {3, 2, 4, 1}, {3, 3, 5, 1},
	};

	private final Play play = new Play();

	@Test
	public void eachGroupPositionPlaysAtHomeOrAwayAndFillsItsRow() {
		play.start();
		SavedTournament.save(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		SceneManager.getInstance().setTournamentGame(true);
		MyDatabaseAdapter database = new MyDatabaseAdapter(play.controller().get()).open();
		for (int[] fixture : FIXTURES) {
			// The position and round are written before kickOff so that the loaded scene reads
			// them.
			GameActivity.mGameSettings.edit().putInt("position_in_group", fixture[0]).putInt("round", fixture[1]).commit();
			GameScene match = Pitch.kickOff(play, SavedTournament.ALGERIA, SavedTournament.BELGIUM);
			// ALGERIA's label left of the 400 centre marks it as the home side; the expected
			// answer is fixture[3] == 1.
			boolean home = Play.centre(play.text("ALGERIA: 0"))[0] < 400;
			assertEquals("position " + fixture[0] + ", round " + fixture[1], fixture[3] == 1, home);

			// At home ALGERIA attacks the right goal and away the left, so the goal is always
			// ALGERIA's. The row then reads {1, 0} when ALGERIA is at home and {0, 1} when it is
			// away. For example, position 0 in round 3 is away, so row 5 reads {0, 1}.
			Pitch.putBall(play, home ? Pitch.RIGHT_GOAL : Pitch.LEFT_GOAL);
			// updateData is handed the round, while the check reads the row in fixture[2].
			match.updateData(fixture[1]);
			assertArrayEquals("position " + fixture[0] + ", round " + fixture[1], home ? new int[] {1, 0} : new int[] {0, 1}, database.getIntRow(fixture[2]));
		}
	}
}
