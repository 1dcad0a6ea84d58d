/*
 * Drives the main screen through the back key, the exit dialog with its rating and more-apps
 * offers, and the banner and interstitial ads, asserting MyApplication's statics and the saved
 * preferences. Each test starts through AppTestBase.startMain, sets counters directly on
 * MyApplication where a case needs them, then checks which dialog buttons exist or which store URI
 * was started.
 */
package com.lantebex.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tubemusic.youtubeenka.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExitAdsTest extends AppTestBase {

	/**
	 * A view counts as shown when findViewById finds it; its visibility is not checked.
	 */
	private boolean shown(int id) {
		return main.findViewById(id) != null;
	}

	/**
	 * started() takes the next started intent off the shadow's queue, so each call sees a newer
	 * start.
	 */
	private String nextStartedUri() {
		return started().getData().toString();
	}

	/**
	 * Back undoes one layer per press: fullscreen first, then the right player drawer, then the
	 * left menu drawer, and only with nothing open does it bring up the exit dialog.
	 */
	@Test
	public void backKeyLeavesFullscreenThenClosesDrawersThenAsksToExit() throws Exception {
		startMain();
		tapRow(0);
		// tapRow opened the player drawer, so fullscreen is entered on top of it.
		MyApplication.youTubePlayer.setFullscreen(true);
		settle(main, 100);
		assertTrue(MyApplication.isFullscreen);

		back();
		assertFalse(MyApplication.isFullscreen);
		assertTrue(MyApplication.settingsDrawer.isDrawerOpen(Gravity.RIGHT));
		back();
		assertFalse(MyApplication.settingsDrawer.isDrawerOpen(Gravity.RIGHT));

		click(R.id.imageview_menu_button);
		DrawerLayout menu = (DrawerLayout) main.findViewById(R.id.drawer_layout_toolbar);
		assertTrue(menu.isDrawerOpen(GravityCompat.START));
		back();
		assertFalse(menu.isDrawerOpen(GravityCompat.START));
		// Closing the menu must not also bring up the exit dialog.
		assertFalse(shown(R.id.dialog_exit_app_yes));
		back();
		assertTrue(shown(R.id.dialog_exit_app_yes));
	}

	@Test
	public void exitDialogSavesTheCountAndYesFinishes() throws Exception {
		startMain();
		back();
		assertEquals(1, main.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("exitCount", 0));
		click(R.id.dialog_exit_app_no);
		assertFalse(main.isFinishing());

		back();
		click(R.id.dialog_exit_app_yes);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitOffersTheRateDialogInItsWindowThenMoreApps() throws Exception {
		startMain();
		// With exitCount 1 the first back shows the plain exit dialog and the second the rating
		// dialog, which clears autoRatePending.
		MyApplication.exitCount = 1;
		back();
		assertTrue(shown(R.id.dialog_exit_app_yes));
		click(R.id.dialog_exit_app_no);

		back();
		assertTrue(shown(R.id.dialog_auto_rate_app_a1));
		assertFalse(MyApplication.autoRatePending);
		click(R.id.dialog_auto_rate_app_a3);

		MyApplication.autoRatePending = true;
		// At exitCount 7 back no longer brings the rating dialog, even with autoRatePending set
		// again.
		MyApplication.exitCount = 7;
		back();
		assertFalse(shown(R.id.dialog_auto_rate_app_a1));
		click(R.id.dialog_exit_app_no);

		// At 9 the next back leads to the more-apps offer; its Yes opens the store search and
		// clears moreAppsPending.
		MyApplication.exitCount = 9;
		back();
		click(R.id.dialog_plus_yes);
		assertEquals("market://search?q=pub:SamplePublisher", nextStartedUri());
		assertFalse(MyApplication.moreAppsPending);
	}

	@Test
	public void rateAtOrAboveTheThresholdAsksForFiveStarsBelowShowsAMessage() throws Exception {
		MyApplication.exitCount = MyApplication.autoRateExitCount;
		startMain();
		click(R.id.dialog_auto_rate_app_a3);
		assertEquals(main.getString(R.string.rate_dialog_result_not_good), ShadowToast.getTextOfLatestToast());
		assertFalse(shown(R.id.dialog_plus_yes));

		main.showAutoRateDialog();
		settle(main, 1000);
		click(R.id.dialog_auto_rate_app_a4);
		click(R.id.dialog_plus_yes);
		assertEquals("market://details?id=com.example.sampleapp", nextStartedUri());
	}

	@Test
	public void startOffersMoreAppsOnceTheCountIsReached() throws Exception {
		// The exit count starts at the more-apps threshold, so the offer appears at start and its
		// flag is cleared.
		MyApplication.autoRatePending = false;
		MyApplication.exitCount = MyApplication.moreAppsExitCount;
		startMain();
		assertFalse(MyApplication.moreAppsPending);
		click(R.id.dialog_plus_yes);
		assertEquals("market://search?q=pub:SamplePublisher", nextStartedUri());
	}

	@Test
	public void adsFillTheBannerAndTheExitDialog() throws Exception {
		startMain();
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.linearlayout_banner_ad);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertSame(MainActivity.bannerAdView, banner.getChildAt(0));
		// the splash's interstitial was shown at start
		assertFalse(MyApplication.interstitialAd.isLoaded());
		// No interstitial has raised the delay yet.
		assertEquals(MyApplication.bannerDelayFirst, MyApplication.bannerDelay);

		back();
		// The exit dialog holds a second banner view and hides the top banner while it is open.
		LinearLayout mid = (LinearLayout) main.findViewById(R.id.linearlayout_mid_banner_container);
		assertSame(MainActivity.midBannerAdView, mid.getChildAt(0));
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void eachInterstitialOnClosingThePlayerRaisesTheBannerDelay() throws Exception {
		startMain();
		for (int delay : new int[] {MyApplication.bannerDelaySecond, MyApplication.bannerDelayMax}) {
			// Loads an interstitial before each round so the back press has one to show.
			MyApplication.interstitialAd.loadAd(null);
			tapRow(0);
			back();
			assertEquals(delay, MyApplication.bannerDelay);
		}
		assertEquals(2, MyApplication.interstitialCount);

		// With none loaded, the banner is empty while the player is open, is filled again after
		// back, and the count stays 2.
		tapRow(0);
		assertNull(((LinearLayout) main.findViewById(R.id.linearlayout_banner_ad)).getChildAt(0));
		back();
		assertEquals(2, MyApplication.interstitialCount);
		assertNotNull(((LinearLayout) main.findViewById(R.id.linearlayout_banner_ad)).getChildAt(0));
	}
}
