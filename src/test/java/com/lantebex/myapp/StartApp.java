package com.lantebex.myapp;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: does the host's part (Robolectric is the phone here). Launches the splash, lets time
 * pass until it opens the main screen, and writes a PNG of each screen under target/.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

	// The host's part only: the app's own settings stay as MyApplication.onCreate reads them.
	@Override
	public void resetStatics() {
	}

	@Test
	public void start() throws Exception {
		// The intent the splash sends is passed on, so the main screen opens as the splash asked.
		Intent next = launchSplash();
		save(settle(splash.get(), 100), "target/splash.png");
		save(settle(startMain(next), 1000), "target/main.png");
		String notice = ShadowToast.getTextOfLatestToast();
		System.out.println(notice == null ? "No alive notice was shown" : "Alive notice: " + notice);
	}

	private static void save(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
