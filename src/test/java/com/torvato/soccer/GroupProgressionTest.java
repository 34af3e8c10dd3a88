/*
 * Loads saved round-three group results through SavedTournament and checks both outcomes. When
 * ALGERIA wins the group, it reaches the qualification message and, through CONTINUE, the knockout
 * stage. The round then moves to 4, and the group's first and second are stored in settings. When
 * ALGERIA loses every match, it reaches GAME OVER, whose EXIT closes that screen without opening
 * the knockout stage.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.helper.KnockOutStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupProgressionTest {
	private final Play play = new Play();

	@Test
	public void afterRoundThreeTheTopTwoGoOnAndTheOthersAreOut() {
		play.start();
		SavedTournament.save(3, SavedTournament.ALGERIA_WINS_THE_GROUP);
		SavedTournament.continueTournament(play);
		assertTrue(play.shows("YOU HAVE QUALIFIED \n FOR KNOCKOUT STAGE"));
		play.tap(play.text("CONTINUE"));
		play.waitSeconds(1);
		assertTrue(KnockOutStage.isKnockOutStageVisible && play.shows("WORLD CUP KNOCKOUT STAGE"));
		// The defaults 0 and -1 make a missing key fail the check instead of matching by chance.
		assertEquals(4, GameActivity.mGameSettings.getInt("round", 0));
		assertEquals(SavedTournament.ALGERIA, GameActivity.mGameSettings.getInt("first", -1));
		assertEquals(SavedTournament.BELGIUM, GameActivity.mGameSettings.getInt("second", -1));
		// Back and a second's wait close the knockout screen before the second save is loaded onto
		// the same menu.
		play.back();
		play.waitSeconds(1);

		// On the same menu, where the first screen's CONTINUE was, the new screen's EXIT: ALGERIA loses all three.
		SavedTournament.save(3, 2, 0, 1, 1, 2, 0, 1, 0, 0, 0, 0, 1);
		SavedTournament.continueTournament(play);
		assertTrue(play.shows("GAME OVER"));
		play.tap(play.text("EXIT"));
		play.waitSeconds(1);
		assertFalse(play.shows("GAME OVER") || play.shows("WORLD CUP KNOCKOUT STAGE"));
	}
}
