/*
 * Opens the options panel from the main menu and picks a ball and a court by tapping. The choice
 * must be saved to mGameSettings and highlighted by tile alpha, both at once and after the panel
 * is reopened. The next match must then use it for the ball's tile and the court background. The
 * panel must close both with its BACK text and with the back key.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.helper.Options;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	private final Play play = new Play();

	@Test
	public void theChosenBallAndCourtAreSavedHighlightedAndPlayed() {
		play.start();
		play.tap(680, 96);
		play.waitSeconds(1);
		// These two taps choose ball 3 and court 2, as the settings checks below confirm.
		play.tap(560, 144);
		play.tap(640, 336);
		assertEquals(3, GameActivity.mGameSettings.getInt("ball", 0));
		assertEquals(2, GameActivity.mGameSettings.getInt("court", 0));
		assertHighlighted(ResourcesManager.getInstance().ball_region_menu, 3);
		assertHighlighted(ResourcesManager.getInstance().courts_small_region, 2);

		play.tap(play.text("BACK"));
		play.waitSeconds(1);
		assertFalse(play.shows("BALL:"));
		play.tap(680, 96);
		play.waitSeconds(1);
		assertHighlighted(ResourcesManager.getInstance().ball_region_menu, 3);
		play.back();
		play.waitSeconds(1);
		assertFalse(play.shows("BALL:"));

		Pitch.kickOff(play, 0, 3);
		// The chosen ball index becomes the ball sprite's tile index, and the court becomes the
		// scene's first child, its background sprite.
		assertEquals(3, Pitch.ball(play).getCurrentTileIndex());
		Sprite background = (Sprite) play.engine().getScene().getChildByIndex(0);
		assertEquals("gfx/court_beach.png", background.getTextureRegion().toString());
	}

	/** The chosen tile is at full alpha, the others at half. */
	private void assertHighlighted(ITextureRegion region, int chosen) {
		// The last Options child of the scene is used; with none, options stays null and the loop
		// below throws.
		Entity options = null;
		for (int i = 0; i < play.engine().getScene().getChildCount(); i++) {
			if (play.engine().getScene().getChildByIndex(i) instanceof Options) {
				options = (Entity) play.engine().getScene().getChildByIndex(i);
			}
		}
		int tiles = 0;
		for (int i = 0; i < options.getChildCount(); i++) {
			// Only tiles cut from the given region count, so ball and court tiles are checked
			// apart; each tile's index is compared with the chosen one.
			if (options.getChildByIndex(i) instanceof TiledSprite && ((TiledSprite) options.getChildByIndex(i)).getTextureRegion() == region) {
				TiledSprite tile = (TiledSprite) options.getChildByIndex(i);
				assertEquals(tile.getCurrentTileIndex() == chosen ? 1f : 0.5f, tile.getAlpha(), 0);
				tiles++;
			}
		}
		// More than two tiles must match, so a panel showing only the chosen tile fails.
		assertTrue(tiles > 2);
	}
}
