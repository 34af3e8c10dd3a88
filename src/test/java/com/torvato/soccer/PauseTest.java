/*
 * Takes one exhibition match through pausing. The back key and the pause button open the pause
 * menu, which freezes the ball and gives its velocity back on RESUME, and the hidden menu takes no
 * taps. Pausing and resuming the activity pauses the match and its crowd sound. After the final
 * whistle, the pause button adds no second result, and EXIT returns to the main menu.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.torvato.soccer.entities.Ball;
import com.torvato.soccer.scene.GameScene;
import com.torvato.soccer.scene.MainMenuScene;

import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private final Play play = new Play();

	@Test
	public void pauseStopsTheMatchAndResumeGivesBackTheMotion() {
		play.start();
		Pitch.kickOff(play, 0, 3);
		Ball ball = Pitch.ball(play);
		ball.getBody().setLinearVelocity(2, 1);
		play.frames(1);
		// The velocity after one frame is copied into its own Vector2, so the later comparison is
		// against this moment's value.
		Vector2 velocity = new Vector2(ball.getBody().getLinearVelocity());

		play.back();
		assertTrue(play.shows("EXIT") && play.shows("REMATCH") && play.shows("RESUME"));
		float x = ball.getX();
		play.waitSeconds(1);
		assertEquals("the ball stands still", x, ball.getX(), 0.01);

		// The DOWN alone resumes the match: RESUME is gone and the velocity is restored before the
		// UP arrives.
		play.touch(400, 182, TouchEvent.ACTION_DOWN);
		assertFalse(play.shows("RESUME"));
		assertEquals(velocity, ball.getBody().getLinearVelocity());
		play.touch(400, 182, TouchEvent.ACTION_UP);
		GameScene match = (GameScene) play.engine().getScene();
		// (400, 240) is tapped after the menu has hidden, and the scene must stay the same
		// GameScene.
		play.tap(400, 240);
		play.frames(1);
		assertSame("the hidden pause menu takes no touch", match, play.engine().getScene());

		play.tap(40, 432);
		play.waitSeconds(0.3f);
		assertTrue("the pause button opens the pause menu", play.shows("RESUME"));
		play.tap(play.text("RESUME"));

		// controller.pause runs the activity's pause, which must open the pause menu and stop the
		// crowd sound; resume restarts the sound but leaves the menu up.
		play.controller().pause();
		assertTrue("leaving the app pauses the match", play.shows("RESUME"));
		assertFalse(ResourcesManager.getInstance().mCrowd.isPlaying());
		play.controller().resume();
		assertTrue(ResourcesManager.getInstance().mCrowd.isPlaying());

		play.tap(play.text("RESUME"));
		// Frames run until the final-result EXIT shows, bounded at 130 seconds of frames.
		for (int frame = 0; frame < 130 * 60 && !play.shows("EXIT"); frame++) {
			play.frames(1);
		}
		play.tap(40, 432);
		// 61 seconds would be enough for a restarted clock to reach a second final result, so
		// exactly one FINAL RESULT text must show.
		play.waitSeconds(61);
		assertEquals("the pause button does not restart the clock after the final whistle", 1,
				play.texts().stream().filter(text -> text.getText().toString().startsWith("FINAL RESULT")).count());
		play.tap(play.text("EXIT"));
		play.frames(1);
		assertTrue("EXIT on the final result goes back to the menu", play.engine().getScene() instanceof MainMenuScene);
	}
}
