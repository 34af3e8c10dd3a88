/*
 * Saves tournament progress at two points, continues it from the menu, and checks which country
 * the player takes, which opponent is drawn and which round is stored once the match starts.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {
	private final Play play = new Play();

	@Test
	public void continueGameResumesAtTheSavedGroupOrKnockoutRound() {
		play.start();
		SavedTournament.continueTournament(play);
		// With nothing saved yet, continuing must not reach the group screen. The two back presses
		// and the wait come before the first save.
		assertFalse("nothing to continue before a tournament match has finished", play.shows("WORLD CUP GROUP STAGE"));
		play.back();
		play.back();
		play.waitSeconds(1);

		// Round 2 is over: the screen shows its results and round 3, ALGERIA against RUSSIA.
		SavedTournament.save(2, 0, 1, 1, 1, 2, 0, 0, 2, 0, 0, 0, 0);
		SavedTournament.continueTournament(play);
		assertTrue(play.shows("BELGIUM  2") && play.shows("0  RUSSIA") && play.shows("SOUTH KOREA  0") && play.shows("2  ALGERIA"));
		// Where the tournament panel's country list and CONTINUE GAME were.
		play.tap(130, 304);
		play.tap(560, 72);
		play.waitSeconds(1);
		assertEquals(SavedTournament.ALGERIA, GameActivity.mGameSettings.getInt("player_num", -1));
		// Exactly one such title may show after the taps, so the group screen must not be opened
		// twice.
		assertEquals(1, play.texts().stream().filter(text -> text.getText().toString().equals("WORLD CUP GROUP STAGE")).count());
		play.tap(play.text("START GAME"));
		play.frames(1);
		assertTrue(play.engine().getScene() instanceof GameScene);
		assertEquals(SavedTournament.RUSSIA, SceneManager.getInstance().getCountryOpponent());
		// The stored round is one past the saved round 2; in the same way, the knockout case below
		// gives 7 after a saved 6.
		assertEquals(3, GameActivity.mGameSettings.getInt("round", 0));
		// Back in a match shows the layer holding EXIT, and EXIT leaves the match before the next
		// save.
		play.back();
		play.tap(play.text("EXIT"));
		play.frames(1);

		// The quarter-finals are over and the semi-finals drawn: ALGERIA meets URUGUAY.
		SavedTournament.save(6, SavedTournament.ALGERIA_WINS_THE_GROUP);
		SavedTournament.knockout("knockout", 6, 31, SavedTournament.ROUND_OF_16);
		SavedTournament.knockout("knockoutQF", 6, 31, SavedTournament.QUARTER_FINALS);
		SavedTournament.knockout("knockoutSF", 6, 31, SavedTournament.SEMI_FINALS);
		SavedTournament.continueTournament(play);
		assertTrue(play.shows("WORLD CUP KNOCKOUT STAGE"));
		play.tap(play.text("START GAME"));
		play.frames(1);
		assertTrue(play.engine().getScene() instanceof GameScene);
		// 31 is the opponent index passed to every knockout round above.
		assertEquals(31, SceneManager.getInstance().getCountryOpponent());
		assertEquals(7, GameActivity.mGameSettings.getInt("round", 0));
	}
}
