/*
 * Checks under Robolectric that tilt readings passed to play.tilt move the player: after kick-off,
 * one second of tilt must carry it over 150 units right, then over 100 units up.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertTrue;

import com.torvato.soccer.entities.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	private final Play play = new Play();

	@Test
	public void theTiltDrivesThePlayerThatWay() {
		play.start();
		Pitch.kickOff(play, 0, 3);
		Player player = Pitch.player(play, "player");
		float x = player.getX();
		float y = player.getY();

		play.tilt(0, 5, 9.8f);
		play.waitSeconds(1);
		assertTrue("right at full tilt: " + player.getX(), player.getX() > x + 150);

		play.tilt(-5, 0, 9.8f);
		play.waitSeconds(1);
		// The y is compared with its value before both tilts, so any upward drift from the first
		// tilt also counts.
		assertTrue("up: " + player.getY(), player.getY() > y + 100);
	}
}
