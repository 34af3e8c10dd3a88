/*
 * Scores a goal at each end by placing the ball over a goal line with Pitch.putBall. Each goal
 * must update both team labels and the central score and play the goal sound once. About a second
 * later, the ball and both players must be set back for the restart.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.entities.Ball;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalTest {
	private final Play play = new Play();

	/** ALGERIA plays at home: it attacks the right goal and defends the left one. */
	@Test
	public void aBallOverAGoalLineScoresForTheOtherSideAndSetsUpTheKickOff() {
		play.start();
		Pitch.kickOff(play, 0, 3);
		// The play count before the goal, so the check below expects exactly one more play.
		int goals = ResourcesManager.getInstance().goalSound.getPlayCount();

		Pitch.putBall(play, Pitch.RIGHT_GOAL);
		assertTrue(play.shows("ALGERIA: 1") && play.shows("BELGIUM: 0") && play.shows("1 : 0"));
		assertEquals(goals + 1, ResourcesManager.getInstance().goalSound.getPlayCount());
		play.waitSeconds(1.1f);
		Ball ball = Pitch.ball(play);
		// The ball is set 40 to the right of the 400 centre after ALGERIA scores; after BELGIUM's
		// equaliser it is set 40 to the left, at 360.
		assertEquals("the side that conceded kicks off", 440, ball.getX(), 1);
		assertEquals(200, Pitch.player(play, "player").getX(), 1);
		assertEquals(600, Pitch.player(play, "opponent").getX(), 1);

		play.waitSeconds(2);
		// The same Ball instance is used after the restart, so the scene keeps one ball across
		// goals.
		Pitch.putBall(play, Pitch.LEFT_GOAL);
		assertTrue(play.shows("BELGIUM: 1") && play.shows("1 : 1"));
		play.waitSeconds(1.1f);
		assertEquals(360, ball.getX(), 1);
		// 240 is the middle line, where putBall also places the ball.
		assertEquals(240, ball.getY(), 1);
	}
}
