package com.lantebex.myapp;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: does the host's part (Robolectric is the phone here). Launches the splash, lets time
 * pass until it opens the main screen, and writes a PNG of each screen under target/.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent next = launchSplash();
		save(settle(splash.get(), 100), "target/splash.png");
		save(settle(startMain(next), 1000), "target/main.png");
	}

	private static void save(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
