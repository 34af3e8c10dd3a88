/*
 * Checks that each back press closes only the topmost layer. It goes from the exhibition screen
 * back to the submenu, then closes the submenu, then the panel showing BALL:. In a match, the
 * first back brings up RESUME and the second takes it away.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	private final Play play = new Play();

	@Test
	public void backClosesTheTopmostLayerOfTheCurrentScene() {
		play.start();
		play.tap(680, 288);
		play.waitSeconds(1);
		play.tap(play.text("EXHIBITION"));
		play.waitSeconds(1);
		assertTrue(play.shows("<-PLAYER"));

		play.back();
		play.waitSeconds(1);
		assertFalse(play.shows("<-PLAYER"));
		// isSubMenuVisible is a static flag of MainMenuScene, read here directly.
		assertTrue(play.shows("EXHIBITION") && MainMenuScene.isSubMenuVisible);
		play.back();
		play.waitSeconds(1);
		assertFalse(play.shows("EXHIBITION"));

		play.tap(680, 96);
		play.waitSeconds(1);
		assertTrue(play.shows("BALL:"));
		play.back();
		play.waitSeconds(1);
		assertFalse(play.shows("BALL:"));

		Pitch.kickOff(play, 0, 3);
		play.back();
		assertTrue(play.shows("RESUME"));
		play.back();
		assertFalse(play.shows("RESUME"));
	}
}
