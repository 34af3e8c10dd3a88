/*
 * Saves a tournament played through the final, continues it to the ceremony, and checks the
 * champion screen, its screenshot sharing and its closing animation.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torvato.soccer.helper.TournamentEnding;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CeremonyTest {
	private final Play play = new Play();

	@Test
	public void theChampionIsCelebratedAndCanShareAScreenshot() throws Exception {
		GameActivity activity = play.start();
		SavedTournament.save(8, SavedTournament.ALGERIA_WINS_THE_GROUP);
		SavedTournament.knockout("knockout", 7, 3, SavedTournament.ROUND_OF_16);
		SavedTournament.knockout("knockoutQF", 7, 3, SavedTournament.QUARTER_FINALS);
		SavedTournament.knockout("knockoutSF", 7, 3, SavedTournament.SEMI_FINALS);
		SavedTournament.knockout("knockoutF", 7, 3, 0, 3);
		// Difficulty 3 is expected to appear on screen as HARD.
		GameActivity.mGameSettings.edit().putInt("difficulty", 3).commit();
		SavedTournament.continueTournament(play);

		play.tap(play.text("CEREMONY"));
		play.waitSeconds(1);
		assertTrue(TournamentEnding.isTournamentEndingVisible);
		assertTrue(play.shows("ALGERIA") && play.shows("DIFFICULTY: HARD") && play.shows("EXIT GAME"));
		assertTrue(play.texts().stream().anyMatch(text -> text.getText().toString().contains("CHAMPION")));

		// The tap at 720, 440 must write PWC_WON.png to external storage and start a share
		// chooser; both are checked below.
		play.tap(720, 440);
		// One frame lets the tap's work complete before the file is read.
		play.frames(1);
		File screenshot = new File(Environment.getExternalStorageDirectory(), "PWC_WON.png");
		// A PNG file carries the ASCII letters PNG at bytes 1 to 3, so decoding those three bytes
		// gives "PNG".
		assertEquals("PNG", new String(Files.readAllBytes(screenshot.toPath()), 1, 3, StandardCharsets.US_ASCII));
		// Robolectric's shadow records the intent the activity started, so the chooser can be
		// inspected without being shown.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(screenshot), share.getParcelableExtra(Intent.EXTRA_STREAM));

		TournamentEnding ending = null;
		// The ending is found before EXIT GAME is tapped, so its scale can be read while it
		// closes; if several are present, the last one is kept.
		for (int i = 0; i < play.engine().getScene().getChildCount(); i++) {
			if (play.engine().getScene().getChildByIndex(i) instanceof TournamentEnding) {
				ending = (TournamentEnding) play.engine().getScene().getChildByIndex(i);
			}
		}
		play.tap(play.text("EXIT GAME"));
		play.waitSeconds(0.3f);
		// After 0.3 seconds the closing animation must already have scaled it below 0.6, and a
		// second later the screen must be gone.
		assertTrue("the ceremony shrinks as it closes", ending.getScaleX() < 0.6f);
		play.waitSeconds(1);
		assertFalse(play.shows("EXIT GAME"));
	}
}
