package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.helper.KnockOutStage;
import com.torvato.soccer.helper.TournamentEnding;
import com.torvato.soccer.scene.MainMenuScene;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnockoutTest {
	private static final int GERMANY = 14;

	private final Play play = new Play();

	@Test
	public void drawsGoToAGoldenGoalAndALossShowsTheWholeBracket() {
		play.start();
		SavedTournament.save(4, SavedTournament.ALGERIA_WINS_THE_GROUP);
		SavedTournament.knockout("knockout", 4, GERMANY, SavedTournament.ROUND_OF_16);
		SavedTournament.continueTournament(play);
		play.tap(play.text("START GAME"));
		play.frames(1);
		assertEquals(GERMANY, SceneManager.getInstance().getCountryOpponent());

		// At home in the first half, so away in the second and in extra time: ALGERIA attacks the left goal.
		drawAndGoldenGoal(Pitch.LEFT_GOAL);
		assertTrue(play.shows("ALGERIA: 1"));
		play.tap(play.text("EXIT"));
		play.waitSeconds(1);
		int[] quarterFinals = SavedTournament.list("knockoutQF", 8);
		assertEquals("the winner of each pair goes on", SavedTournament.ALGERIA, quarterFinals[3]);
		assertTrue(Arrays.asList(13, 24).contains(quarterFinals[2]));
		assertEquals(quarterFinals[2], SceneManager.getInstance().getCountryOpponent());
		assertTrue(KnockOutStage.isAway);

		play.tap(play.text("START GAME"));
		play.frames(1);
		// Away in the first half, at home in the second and in extra time: ALGERIA defends the left goal.
		drawAndGoldenGoal(Pitch.LEFT_GOAL);
		assertTrue(play.shows("ALGERIA: 0"));
		play.tap(play.text("EXIT"));
		play.waitSeconds(1);
		assertTrue(play.shows("EXIT") && !play.shows("START GAME"));
		for (int team : SavedTournament.list("knockoutSF", 4)) {
			assertTrue(team >= 0 && team != SavedTournament.ALGERIA && Arrays.stream(quarterFinals).anyMatch(quarterFinal -> quarterFinal == team));
		}
		play.tap(play.text("EXIT"));
		play.waitSeconds(1);
		assertFalse(play.shows("WORLD CUP KNOCKOUT STAGE"));
		play.tap(400, 144);
		play.frames(1);
		assertTrue("the closed stage's button is gone", play.engine().getScene() instanceof MainMenuScene && !TournamentEnding.isTournamentEndingVisible);
	}

	/** Keeps the match goalless to its end, waits for extra time's kick-off and puts the ball into a goal. */
	private void drawAndGoldenGoal(float goal) {
		for (int frame = 0; frame < 130 * 60 && !play.shows("EXTRA TIME\n GOLDEN GOAL"); frame++) {
			Pitch.putBall(play, Pitch.CENTRE);
		}
		assertTrue(play.shows("EXTRA TIME\n GOLDEN GOAL"));
		play.waitSeconds(5.1f);
		Pitch.putBall(play, goal);
		play.waitSeconds(2.1f);
	}
}
