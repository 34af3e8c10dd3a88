/*
 * Drives the exhibition screen: it picks a player country from the list at x 110 and an opponent
 * from the list at x 690. It checks that a pick locks its list until it is clicked again, that a
 * drag during a glide keeps scrolling, and that START GAME waits for both picks. Finally it checks
 * that the match starts with the chosen countries and difficulty.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.scene.GameScene;
import com.torvato.soccer.scene.MainMenuScene;

import java.util.Arrays;
import java.util.List;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExhibitionTest {
	private static final float PLAYER_LIST = 110;
	private static final float OPPONENT_LIST = 690;

	private final Play play = new Play();
	private List<String> countries;

	@Test
	public void bothCountriesAndTheDifficultyArePickedBeforeTheMatchStarts() throws Exception {
		countries = Arrays.asList(play.start().getResources().getStringArray(R.array.countries_array));
		play.tap(680, 288);
		play.waitSeconds(1);
		play.tap(play.text("EXHIBITION"));
		play.waitSeconds(1);

		Text pick = row(PLAYER_LIST);
		play.tap(pick);
		// Index 1 is the vertical centre, kept to see whether the list moves.
		float y = Play.centre(pick)[1];
		play.drag(PLAYER_LIST, 200, 150);
		play.waitSeconds(1);
		// A delta of 0 demands exactly the same position after the drag.
		assertEquals("a pick locks the list", y, Play.centre(pick)[1], 0);
		assertStillOnTheMenu();

		play.tap(pick);
		play.drag(PLAYER_LIST, 200, 150);
		play.waitSeconds(1);
		// With a delta of 1, the row must have moved by more than a pixel.
		assertNotEquals("a second click unlocks it", y, Play.centre(pick)[1], 1);
		float scrolled = Play.centre(pick)[1];
		play.drag(PLAYER_LIST, 200, 150);
		play.drag(PLAYER_LIST, 200, 30);
		play.waitSeconds(1);
		// The second drag starts while the first one still glides, and the row must end beyond
		// where it stood before these two drags.
		assertTrue("a drag during the glide scrolls on from where it starts", Play.centre(pick)[1] > scrolled);
		Text player = row(PLAYER_LIST);
		play.tap(player);
		play.drag(OPPONENT_LIST, 200, 150);
		play.waitSeconds(1);
		Text opponent = row(OPPONENT_LIST);
		// An index above 4 means the middle row is no longer one of the first five countries.
		assertTrue("the list scrolled", countries.indexOf(opponent.getText().toString()) > 4);
		play.tap(opponent);
		// The tap at 460, 288 must store difficulty 3 and set GameScene to HARD; 2 is only the
		// fallback used if the key is missing.
		play.tap(460, 288);
		assertEquals(3, GameActivity.mGameSettings.getInt("difficulty", 2));
		assertEquals(GameScene.Difficulty.HARD, GameScene.difficulty);

		play.tap(play.text("START GAME"));
		play.frames(1);
		assertTrue(play.engine().getScene() instanceof GameScene);
		assertEquals(countries.indexOf(player.getText().toString()), SceneManager.getInstance().getCountryPlayer());
		assertEquals(countries.indexOf(opponent.getText().toString()), SceneManager.getInstance().getCountryOpponent());
	}

	private void assertStillOnTheMenu() {
		play.tap(play.text("START GAME"));
		play.frames(2);
		assertTrue("START GAME waits for both countries", play.engine().getScene() instanceof MainMenuScene);
	}

	/** The country in the list nearest to the middle of the screen. */
	private Text row(float list) {
		// Keeps texts that are country names within 100 pixels of the list's x, and among those
		// the one whose centre y is closest to 240, half the 480 camera height. For example, for
		// list 110 a text centred at x 150 qualifies and one at x 690 does not. Returns null if no
		// country text is near.
		Text nearest = null;
		for (Text text : play.texts()) {
			float[] centre = Play.centre(text);
			if (countries.contains(text.getText().toString()) && Math.abs(centre[0] - list) < 100
					&& (nearest == null || Math.abs(centre[1] - 240) < Math.abs(Play.centre(nearest)[1] - 240))) {
				nearest = text;
			}
		}
		return nearest;
	}
}
