/*
 * Leaves a match through the pause menu's EXIT and then opens the options panel on the main menu
 * by tapping (680, 96). Two seconds later, the panel must still be open and the menu music
 * playing.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertTrue;

import com.torvato.soccer.helper.Options;
import com.torvato.soccer.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuReturnTest {
	private final Play play = new Play();

	@Test
	public void aPanelOpenedOnTheMenuAfterAMatchStaysOpen() {
		play.start();
		Pitch.kickOff(play, 0, 3);
		play.back();
		// The back key has just opened the pause menu, so this EXIT is the pause menu's.
		play.tap(play.text("EXIT"));
		play.frames(1);
		assertTrue(play.engine().getScene() instanceof MainMenuScene);

		play.tap(680, 96);
		play.waitSeconds(2);
		assertTrue(Options.isOptions && play.shows("BALL:"));
		assertTrue(ResourcesManager.getInstance().menu_music.isPlaying());
	}
}
