/*
 * Drives the main menu by tapping scene coordinates. It checks the menu's sprites, touch areas,
 * music and banner at start-up, then the single-player panel and closing it with back. It also
 * checks the share, rate and contact buttons, whose effects are read from the intents Robolectric
 * records and the toasts it shows. checkActivities(true) makes an intent with no registered
 * handler fail to start, and canOpen registers a handler for one intent.
 */
package com.torvato.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.torvato.soccer.scene.MainMenuScene;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main menu and the buttons that leave the game: share, rate and contact. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Play play = new Play();

	@Test
	public void theGameOpensOnTheMainMenuWithItsMusic() {
		play.start();
		play.waitSeconds(1);

		MainMenuScene menu = (MainMenuScene) play.engine().getScene();
		Set<Object> regions = new HashSet<Object>();
		// Every child of the menu is cast to Sprite, so any other kind of child fails the test
		// with a ClassCastException.
		for (int i = 0; i < menu.getChildCount(); i++) {
			regions.add(((Sprite) menu.getChildByIndex(i)).getTextureRegion());
		}
		ResourcesManager resources = ResourcesManager.getInstance();
		assertTrue(regions.containsAll(Arrays.asList(resources.menu_background_region, resources.single_region, resources.multi_region,
				resources.options_region, resources.share_region, resources.rate_region, resources.mail_region)));
		// Six touch areas against the seven regions checked above.
		assertEquals(6, menu.getTouchAreas().size());
		assertTrue(resources.menu_music.isPlaying());
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
	}

	@Test
	public void playSingleOpensTheExhibitionAndTournamentPanelAndBackClosesIt() {
		play.start();
		// (680, 288) opens the panel, as the EXHIBITION and TOURNAMENT texts then show.
		play.tap(680, 288);
		play.waitSeconds(1);
		assertTrue(play.shows("EXHIBITION") && play.shows("TOURNAMENT"));

		play.back();
		play.waitSeconds(1);
		assertFalse(play.shows("EXHIBITION"));
		assertFalse(MainMenuScene.isSubMenuVisible);
		// After the panel closes, a tap where its EXHIBITION choice was must not lead on to the
		// <-PLAYER step.
		play.tap(160, 146);
		play.waitSeconds(1);
		assertFalse("the closed panel's EXHIBITION button is gone", play.shows("<-PLAYER"));
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink() {
		GameActivity activity = play.start();
		play.tap(320, 456);
		play.waitSeconds(0.3f);

		// The share intent comes wrapped in a chooser, so the ACTION_SEND intent is read from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.torvato.soccer", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheMarketThenTheWebPageThenAToast() {
		GameActivity activity = play.start();
		// From here an activity starts only if the package manager resolves its intent; nothing is
		// registered yet, so the first tap starts nothing and shows the market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play.tap(400, 456);
		play.waitSeconds(0.3f);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

		// With only the web page resolvable, the tap falls back to the https intent. Once the
		// market intent is registered too, the market wins. The toast count stays at 1, so neither
		// fallback shows a toast.
		canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torvato.soccer")));
		play.tap(400, 456);
		play.waitSeconds(0.3f);
		assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torvato.soccer")));
		play.tap(400, 456);
		play.waitSeconds(0.3f);
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void contactOpensAMailChooserOrToastsWithoutAMailClient() {
		GameActivity activity = play.start();
		play.tap(480, 456);
		play.waitSeconds(0.3f);
		// Intents are not checked yet, so the first tap starts the chooser, and the mail intent is
		// read from its EXTRA_INTENT.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With checking switched on, the same tap resolves nothing and shows the no-mail toast
		// instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play.tap(480, 456);
		play.waitSeconds(0.3f);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Registers an activity for exactly this intent so that Robolectric's package manager resolves
	 * it; the package name differs per scheme.
	 */
	private static void canOpen(Intent intent) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "app." + intent.getScheme();
		app.activityInfo.name = "Viewer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
	}
}
