package com.lantebex.myapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app as Android does (the splash, then the main screen from the splash's own intent),
 * and lets time pass with the window drawn, so animated drawers settle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	protected ActivityController<LogoSplashActivity> splash;
	protected ActivityController<MainActivity> mainController;
	protected MainActivity main;

	// The app's statics outlive one test in the same sandbox, as they outlive an activity.
	@Before
	public void resetStatics() {
		// Keeps the network checks away from any real server unless a test sets its own base.
		MyApplication.versionUrlBase = "http://127.0.0.1:9/";
		MyApplication.aliveUrlBase = "http://127.0.0.1:9/";
		MyApplication.offlineMode = false;
		MyApplication.limitedMode = false;
		MyApplication.serverAlive = false;
		MyApplication.playMode = MyApplication.playModeSequence;
		MyApplication.isPlaying = false;
		MyApplication.isFullscreen = false;
		MyApplication.videoEnded = false;
		MyApplication.lastErrorVideo = null;
		MyApplication.playbackPosition = 0;
		MyApplication.currentVideoId = -1;
		MyApplication.searchQuery = "";
		MyApplication.youTubePlayer = null;
		MyApplication.videoListAdapter = null;
		MyApplication.videoListView = null;
		MyApplication.interstitialCount = 0;
		// Some tests change this static, so every test starts from 10000.
		LogoSplashActivity.maxWaitMs = 10000;
	}

	/** Builds the splash and lets time pass until it asks for the main screen. */
	protected Intent launchSplash() throws InterruptedException {
		splash = Robolectric.buildActivity(LogoSplashActivity.class).setup();
		Intent next = null;
		// the loader works on its own thread, in real time
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			idle(100);
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		assertNotNull("the splash opened no main screen", next);
		return next;
	}

	protected MainActivity startMain() throws InterruptedException {
		return startMain(launchSplash());
	}

	protected MainActivity startMain(Intent intent) {
		mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
		main = mainController.get();
		settle(main, 1000);
		return main;
	}

	protected static void idle(long ms) {
		// Runs the main-looper tasks that fall due within ms of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Draws the window into a Bitmap while time passes in small steps. */
	protected static Bitmap settle(Activity activity, long ms) {
		View decor = activity.getWindow().getDecorView();
		idle(0);
		// Before layout the decor can be 0 wide, and createBitmap rejects a zero size, so the size
		// is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 20 ms steps: settle(main, 1000) draws 51 times in the loop plus once after it.
		for (long t = 0; t <= ms; t += 20) {
			decor.draw(canvas);
			idle(20);
		}
		decor.draw(canvas);
		return bitmap;
	}

	/** Scrolls the all-videos list to a row and taps it. */
	protected void tapRow(int pos) {
		ListView list = MyApplication.videoListView;
		list.setSelection(pos);
		settle(main, 200);
		// The ListView only has children for visible rows, so the child index is pos minus the
		// first visible position.
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
		settle(main, 1000);
	}

	protected void back() {
		main.onBackPressed();
		settle(main, 1000);
	}

	protected Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	protected void click(int id) {
		main.findViewById(id).performClick();
		settle(main, 1000);
	}
}
