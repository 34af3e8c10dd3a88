/*
 * Checks the round-of-16 draw that a new KnockOutStage stores. In every match, a group winner
 * meets the runner-up of the group that WINNERS and RUNNERS_UP name for it. A group's two places
 * must hold different teams, and the player's opponent must land in SceneManager and in settings.
 * The draw runs twice, first with ALGERIA as group winner and then as runner-up, to cover home and
 * away.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.helper.KnockOutStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnockoutDrawTest {
	/**
	 * Eight groups of four team indexes; a drawn team is checked only for belonging to the right
	 * group.
	 */
	private static final int[][] GROUPS = {{5, 10, 22, 6}, {28, 23, 7, 2}, {8, 16, 20, 21}, {31, 9, 12, 19}, {29, 11, 13, 17}, {1, 4, 18, 24}, {14, 25, 15, 30}, {3, 0, 26, 27}};
	/** Each match of the round of 16: the winners of A, C, E, G, B, D, F, H against the runners-up of B, D, F, H, A, C, E, G. */
	private static final int[] WINNERS = {0, 2, 4, 6, 1, 3, 5, 7};
	/**
	 * RUNNERS_UP is indexed by match like WINNERS, so match 7 pairs the winner of group 7 with the
	 * runner-up of group 6.
	 */
	private static final int[] RUNNERS_UP = {1, 3, 5, 7, 0, 2, 4, 6};
	/**
	 * In both draws the player's opponent must come from this group, which checks the pairing from
	 * ALGERIA's side.
	 */
	private static final int GROUP_G = 6;

	private final Play play = new Play();

	@Test
	public void groupWinnersMeetTheNeighbouringRunnersUpAndThePlayerLearnsItsOpponent() {
		play.start();
		SavedTournament.save(4, SavedTournament.ALGERIA_WINS_THE_GROUP);

		// The first and second places must be written before KnockOutStage is built, because they
		// decide where ALGERIA lands in the draw.
		GameActivity.mGameSettings.edit().putInt("first", SavedTournament.ALGERIA).putInt("second", SavedTournament.BELGIUM).commit();
		int[] draw = drawRoundOf16();
		// Slot 2m is the home side of match m and slot 2m + 1 the away side; match 7 fills slots
		// 14 and 15, so the opponent is draw[15].
		assertEquals("the winner of GROUP H plays at home", SavedTournament.ALGERIA, draw[14]);
		assertEquals(draw[15], SceneManager.getInstance().getCountryOpponent());
		assertEquals(draw[15], GameActivity.mGameSettings.getInt("last_opponent", -1));
		assertFalse(KnockOutStage.isAway);

		GameActivity.mGameSettings.edit().putInt("first", SavedTournament.BELGIUM).putInt("second", SavedTournament.ALGERIA).commit();
		draw = drawRoundOf16();
		// As runner-up, ALGERIA takes slot 7, the away side of match 3, whose home slot 6 holds
		// the winner of group 6.
		assertEquals("the runner-up of GROUP H plays away", SavedTournament.ALGERIA, draw[7]);
		assertEquals(draw[6], SceneManager.getInstance().getCountryOpponent());
		assertTrue(KnockOutStage.isAway);
	}

	private int[] drawRoundOf16() {
		new KnockOutStage(play.engine().getScene());
		// The draw is read back from the stored knockout list of 16 teams after the constructor
		// has run.
		int[] draw = SavedTournament.list("knockout", 16);
		for (int match = 0; match < 8; match++) {
			assertTrue(contains(GROUPS[WINNERS[match]], draw[2 * match]));
			assertTrue(contains(GROUPS[RUNNERS_UP[match]], draw[2 * match + 1]));
		}
		for (int group = 0; group < 8; group++) {
			// For group g, indexOf finds the match of g's winner and the match of g's runner-up.
			// For example, g = 0 compares draw[0] with draw[9], the away slot of match 4.
			assertNotEquals("a group's winner and runner-up differ", draw[2 * indexOf(WINNERS, group)], draw[2 * indexOf(RUNNERS_UP, group) + 1]);
		}
		assertTrue(contains(GROUPS[GROUP_G], SceneManager.getInstance().getCountryOpponent()));
		return draw;
	}

	private static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		// -1 means absent, which contains turns into false.
		return -1;
	}

	private static boolean contains(int[] values, int value) {
		return indexOf(values, value) >= 0;
	}
}
