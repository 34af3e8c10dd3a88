/*
 * Walks the tournament menu under Robolectric from the first screen to the first group match.
 * START GAME stays put until a country is picked. After that, ALGERIA and a difficulty tap lead to
 * an unplayed GROUP H table and then to a match scene in which ALGERIA plays away at BELGIUM in
 * round 1.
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
public class TournamentSetupTest {
	/**
	 * This is the standings row of a team with no games played; the group table must show it once
	 * for each of the four teams.
	 */
	private static final String NO_GAMES = "      0        0      0      0        0            0              0";

	private final Play play = new Play();

	@Test
	public void aCountryAndADifficultyLeadToTheGroupAndItsFirstMatch() {
		play.start();
		SavedTournament.openTournament(play);
		play.tap(play.text("START GAME"));
		play.waitSeconds(1);
		assertFalse("START GAME waits for a country", play.shows("WORLD CUP GROUP STAGE"));

		play.tap(play.text("ALGERIA"));
		play.tap(500, 288);
		// The default of 2 makes this fail if nothing was stored, so the tap at (500, 288) must
		// have written difficulty 1.
		assertEquals(1, GameActivity.mGameSettings.getInt("difficulty", 2));
		play.tap(play.text("START GAME"));
		play.waitSeconds(1);
		assertTrue(play.shows("WORLD CUP GROUP STAGE") && play.shows("GROUP H"));
		assertEquals(4, play.texts().stream().filter(text -> NO_GAMES.equals(text.getText().toString())).count());
		// BELGIUM is left of VS and ALGERIA right of it, which matches the match below, where
		// ALGERIA's score sits on the right as the away side.
		assertTrue(play.text("BELGIUM").getX() < play.text("VS").getX() && play.text("ALGERIA").getX() > play.text("VS").getX());

		play.tap(play.text("START GAME"));
		// The switch to the match scene must happen within a single frame after the tap.
		play.frames(1);
		assertTrue(play.engine().getScene() instanceof GameScene);
		assertTrue(SceneManager.getInstance().isTournamentGame());
		assertEquals(SavedTournament.BELGIUM, SceneManager.getInstance().getCountryOpponent());
		assertEquals(1, GameActivity.mGameSettings.getInt("round", 0));
		assertEquals(1, GameActivity.mGameSettings.getInt("position_in_group", 0));
		assertTrue("ALGERIA plays away: its score is on the right", Play.centre(play.text("ALGERIA: 0"))[0] > 400);
	}
}
