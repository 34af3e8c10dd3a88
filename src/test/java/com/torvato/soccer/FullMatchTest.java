/*
 * Plays one exhibition match from kick-off to its final result, checking half time, the switched
 * kick-off positions of the second half and the rematch that follows. Pitch.kickOff already waits
 * 3.2 seconds for the kick-off, so each later wait is counted from there at 60 frames a second.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.torvato.soccer.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullMatchTest {
	private final Play play = new Play();

	@Test
	public void twoHalvesWithSwitchedEndsEndInTheFinalResult() {
		play.start();
		GameScene match = Pitch.kickOff(play, 0, 3);
		play.waitSeconds(57);
		assertTrue(play.shows("HALF TIME"));
		play.waitSeconds(1.1f);
		// At the second-half kick-off the player stands at 600, right of the 400 centre, while the
		// ball waits on the centre spot.
		assertEquals("the player kicks off the second half from the right", 600, Pitch.player(play, "player").getX(), 1);
		assertEquals(400, Pitch.ball(play).getX(), 1);

		// EXIT must still be hidden after 62 seconds and shown 3 seconds later, which pins when
		// the final-result menu appears.
		play.waitSeconds(62);
		assertFalse(play.shows("EXIT"));
		play.waitSeconds(3);
		assertTrue(play.text("EXIT") != null && play.shows("REMATCH"));
		assertTrue(play.texts().stream().anyMatch(text -> text.getText().toString().startsWith("FINAL RESULT")));

		play.tap(play.text("REMATCH"));
		play.frames(1);
		// A rematch builds a new GameScene instead of reusing the old one, and both scores start
		// again from zero.
		assertNotSame(match, play.engine().getScene());
		assertTrue(play.shows("ALGERIA: 0") && play.shows("BELGIUM: 0") && play.shows("3"));
	}
}
