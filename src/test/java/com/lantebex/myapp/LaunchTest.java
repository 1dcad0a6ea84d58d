/*
 * Tests the splash: loading the database and handing off to the main screen, leaving early, the
 * no-network screen, the version and alive checks against a local HTTP server serving a temp
 * directory, and the tick rule that decides when the main screen may open. Some tests read
 * LogoSplashActivity's private thread fields by reflection to join its network and loader threads,
 * and stop its tick loop so tick() can be called by hand with chosen elapsedMs values.
 */
package com.lantebex.myapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;
import com.tubemusic.youtubeenka.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

public class LaunchTest extends AppTestBase {

	/**
	 * File names the splash requests under the version and alive URL bases; serve writes both into
	 * the served directory.
	 */
	private static final String VERSION = "com.genkiorangesoft.showakaraoke1.txt";
	private static final String ALIVE = "com.genkiorangesoft.showakaraokeAlive.txt";
	private HttpServer http;
	private Path dir;
	private String url;

	@After
	public void stopServer() {
		if (http != null)
			http.stop(0);
	}

	@Test
	public void launchLoadsDatabaseWaitsAndOpensMain() throws Exception {
		startMain();
		assertTrue(MyApplication.loadCompleted);
		assertEquals(40, MyApplication.videoCount);
		assertTrue(LogoSplashActivity.launched);
		assertTrue(LogoSplashActivity.elapsedMs > LogoSplashActivity.splashDelay);
		assertEquals(40, MyApplication.videoListView.getCount());
		assertTrue(MyApplication.videoListView.getChildCount() > 0);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashLeftEarlyOpensNoMainLater() throws Exception {
		// Destroyed before loading ends; after joining the loader and 12 s of looper time the load
		// is complete but no main screen was started.
		LogoSplashActivity a = Robolectric.buildActivity(LogoSplashActivity.class).setup().pause().stop().destroy().get();
		thread(a, "loaderThread").join();
		idle(12000);
		assertTrue(MyApplication.loadCompleted);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsPictureAndExitDialog() {
		// Without an active network the splash shows the no-network picture and an exit dialog
		// whose Yes finishes it.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LogoSplashActivity a = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
		settle(a, 1000);
		assertEquals(R.drawable.image_opening_no_net, shadowOf(a.findViewById(
				R.id.relativelayout_logo_splash_background).getBackground()).getCreatedFromResId());
		a.findViewById(R.id.dialog_exit_app_yes).performClick();
		settle(a, 1000);
		assertTrue(a.isFinishing());
	}

	@Test
	public void serverChecksShowAliveNoticeOnMain() throws Exception {
		serve("Server news\nsecond line");
		Intent next = launchSplash();
		// The checks run on their own thread, so it is joined before the flags are read.
		thread(splash.get(), "networkThread").join();
		assertTrue(MyApplication.versionCheckOk);
		assertTrue(MyApplication.serverAlive);
		startMain(next);
		assertEquals("Server news", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverChecksFailOnShortNotice404AndNoServer() throws Exception {
		// A notice of "Hiya" fails the alive check while the version check passes; "Hello" passes,
		// and a missing path or a stopped server fails both.
		serve("Hiya");
		LogoSplashActivity a = created();
		assertTrue(MyApplication.versionCheckOk);
		assertFalse(MyApplication.serverAlive);

		Files.writeString(dir.resolve(ALIVE), "Hello");
		check(a, true);
		base(url + "none/");
		check(a, false);
		base(url);
		http.stop(0);
		http = null;
		check(a, false);
	}

	@Test
	public void tickOpensMainOnlyWhenAllowed() throws Exception {
		// Offline, no interstitial is created and maxWaitMs becomes 0; the main screen opens at
		// 2000 ms elapsed but not at 1000.
		MyApplication.interstitialAd = null;
		MyApplication.offlineMode = true;
		LogoSplashActivity off = created();
		assertNull(MyApplication.interstitialAd);
		assertEquals(0, LogoSplashActivity.maxWaitMs);
		assertFalse(opensAt(off, 1000));
		assertTrue(opensAt(off, 2000));
		// launched is still true from the previous call, so this tick starts nothing.
		off.tick();
		assertNull(shadowOf(off).getNextStartedActivity());
		// Without a finished load, even 5000 ms elapsed opens nothing.
		MyApplication.loadCompleted = false;
		assertFalse(opensAt(off, 5000));

		MyApplication.offlineMode = false;
		LogoSplashActivity.maxWaitMs = 10000;
		LogoSplashActivity on = created();
		idle(0);
		assertFalse(opensAt(on, 1000));
		assertTrue(opensAt(on, 2000));
		// An interstitial that is not loaded holds the start until elapsedMs passes maxWaitMs: not
		// at 10000, yes at 11000.
		MyApplication.interstitialAd = new InterstitialAd(on);
		assertFalse(opensAt(on, 10000));
		assertTrue(opensAt(on, 11000));
	}

	private void serve(String notice) throws Exception {
		dir = Files.createTempDirectory("srv");
		Files.writeString(dir.resolve(VERSION), "1");
		Files.writeString(dir.resolve(ALIVE), notice);
		// The URL is built from the port the started server reports.
		http = server.FileServer.start(dir, 0);
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		base(url);
	}

	private static void base(String url) {
		MyApplication.versionUrlBase = url;
		MyApplication.aliveUrlBase = url;
	}

	// runs both checks again from set flags
	private static void check(LogoSplashActivity a, boolean ok) {
		// The flags are first set opposite to the expected result, so the assertions prove
		// networkRunnable wrote them.
		MyApplication.versionCheckOk = !ok;
		MyApplication.serverAlive = !ok;
		a.networkRunnable.run();
		assertEquals(ok, MyApplication.versionCheckOk);
		assertEquals(ok, MyApplication.serverAlive);
	}

	// a created splash whose threads are done and whose tick loop is stopped
	private static LogoSplashActivity created() throws Exception {
		// create() only; the tick runnable is removed and tickHandler cleared so only manual
		// tick() calls run.
		LogoSplashActivity a = Robolectric.buildActivity(LogoSplashActivity.class).create().get();
		LogoSplashActivity.tickHandler.removeCallbacks(a.tickRunnable);
		LogoSplashActivity.tickHandler = null;
		thread(a, "networkThread").join();
		thread(a, "loaderThread").join();
		return a;
	}

	private static boolean opensAt(LogoSplashActivity a, int ms) {
		// launched is cleared and elapsedMs set so each call tests a single tick at the given
		// time.
		LogoSplashActivity.launched = false;
		LogoSplashActivity.elapsedMs = ms;
		a.tick();
		return shadowOf(a).getNextStartedActivity() != null;
	}

	/**
	 * The splash keeps its threads in private fields, read here by reflection.
	 */
	private static Thread thread(LogoSplashActivity a, String name) throws Exception {
		Field f = LogoSplashActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return (Thread) f.get(a);
	}
}
