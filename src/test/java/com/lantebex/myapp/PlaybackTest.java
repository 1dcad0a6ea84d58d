package com.lantebex.myapp;

import static com.google.android.youtube.player.YouTubePlayerFragment.VIDEO_MILLIS;
import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.tubemusic.youtubeenka.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlaybackTest extends AppTestBase {

	/**
	 * LAST is the previous-video button.
	 */
	private static final int PLAY = R.id.image_view_play_bar_play_button, NEXT = R.id.image_view_play_bar_next_button,
			LAST = R.id.image_view_play_bar_last_button, MODE = R.id.image_view_play_bar_status_button;

	private static ListView list() {
		return MyApplication.videoListView;
	}

	// nothing played yet, the list scrolled to first
	private void fromList(int first) {
		// A currentPosition of -1 means no row is current, so the play bar works from the list's
		// first visible row; for example, fromList(3) followed by play starts row 3.
		MyApplication.currentPosition = -1;
		list().setSelection(first);
		settle(main, 200);
	}

	private static int time() {
		return MyApplication.youTubePlayer.getCurrentTimeMillis();
	}

	private static String row(int i, String key) {
		// Indices refer to the currently shown and filtered list, so after applySearchQuery row 0
		// is the first match.
		return SoundDatabase.videoList.get(i).get(key);
	}

	private boolean drawerOpen() {
		return MyApplication.settingsDrawer.isDrawerOpen(Gravity.RIGHT);
	}

	private int banners() {
		// One banner child is expected while the list shows and none while the player drawer is
		// open.
		return ((ViewGroup) main.findViewById(R.id.linearlayout_banner_ad)).getChildCount();
	}

	@Test
	public void tapRowOpensPlayerAndPlays() throws Exception {
		startMain();
		tapRow(2);
		assertTrue(drawerOpen());
		assertTrue(MyApplication.isPlaying);
		assertEquals(row(2, "title"), MyApplication.drawerTitleView.getText().toString());
		View box = main.findViewById(R.id.fragment_container_youtube);
		while (box instanceof ViewGroup)
			box = ((ViewGroup) box).getChildAt(0);
		assertEquals(row(2, "video"), ((TextView) box).getText().toString());
	}

	@Test
	public void playBarButtonsAndRepeatModes() throws Exception {
		startMain();
		tapRow(0);
		click(PLAY);
		assertFalse(MyApplication.isPlaying);
		click(PLAY);
		assertTrue(MyApplication.isPlaying);
		click(NEXT);
		assertEquals(1, MyApplication.currentPosition);
		assertEquals(row(1, "title"), MyApplication.drawerTitleView.getText().toString());
		click(LAST);
		assertEquals(0, MyApplication.currentPosition);
		idle(5000);
		click(R.id.image_view_play_bar_go_button);
		// After 5 s of play, the go button is expected to bring the time back under 5000 ms.
		assertTrue(time() < 5000);
		// Three mode clicks from the start-up mode are expected to step through shuffle, loop and
		// sequence, each with its toast, ending in sequence mode.
		int[] modes = {MyApplication.playModeShuffle, MyApplication.playModeLoop, MyApplication.playModeSequence};
		int[] toasts = {R.string.play_bar_shuffle_on, R.string.play_bar_single_loop_on, R.string.play_bar_sequence_on};
		for (int i = 0; i < 3; i++) {
			click(MODE);
			assertEquals(modes[i], MyApplication.playMode);
			assertEquals(main.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// In sequence mode, the end of row 0 is expected to start row 1.
		idle(VIDEO_MILLIS);
		assertEquals(1, MyApplication.currentPosition);
		assertTrue(MyApplication.isPlaying);
	}

	@Test
	public void drawerHidesBannerAndCloseStopsPlayback() throws Exception {
		startMain();
		assertEquals(1, banners());
		tapRow(0);
		assertEquals(0, banners());
		MyApplication.interstitialAd.loadAd(new AdRequest.Builder().build());
		idle(0);
		back();
		assertStopped();
		assertEquals(1, MyApplication.interstitialCount);
		assertFalse(MyApplication.interstitialAd.isLoaded());
		tapRow(1);
		assertEquals(0, banners());
		click(R.id.imageview_setting_return);
		assertStopped();
		assertEquals(1, MyApplication.interstitialCount);
		assertEquals(1, banners());
	}

	private void assertStopped() {
		assertFalse(drawerOpen());
		assertFalse(MyApplication.isPlaying);
		// Stopped means the position is reset, no video id is set, and the player time does not
		// move over 3 s of idle.
		assertEquals(0, MyApplication.playbackPosition);
		assertTrue(MyApplication.playbackStopped);
		assertEquals(-1, MyApplication.currentVideoId);
		int t = time();
		idle(3000);
		assertEquals(t, time());
	}

	@Test
	public void lifecyclePausesClearsAndReleases() throws Exception {
		startMain();
		tapRow(0);
		mainController.pause();
		idle(0);
		assertFalse(MyApplication.isPlaying);
		int t = time();
		idle(3000);
		assertEquals(t, time());
		// Both pending flags are set by hand so the assertion shows that resume clears each of
		// them.
		MyApplication.resumeCheckPending = MyApplication.resumeUpdatePending = true;
		mainController.resume();
		assertFalse(MyApplication.resumeCheckPending || MyApplication.resumeUpdatePending);
		mainController.pause().stop().destroy();
		assertNull(MyApplication.mainActivity);
		assertNull(MyApplication.playBarPlayButton);
		assertNull(MyApplication.videoListAdapter);
		assertNull(MyApplication.youTubePlayer);
	}

	@Test
	public void toggleStartsFromListPausesAndResumes() throws Exception {
		startMain();
		fromList(3);
		click(PLAY);
		assertEquals(3, MyApplication.currentPosition);
		assertTrue(MyApplication.isPlaying && drawerOpen());
		idle(5000);
		click(PLAY);
		assertFalse(MyApplication.isPlaying);
		// Pausing after 5 s stores at least 5000 ms, and play resumes from there rather than from
		// 0.
		assertTrue(MyApplication.playbackPosition >= 5000);
		click(PLAY);
		assertTrue(MyApplication.isPlaying);
		assertTrue(time() > 5000);
		assertEquals(3, MyApplication.currentPosition);
	}

	@Test
	public void nextAndPreviousWithNoCurrentRow() throws Exception {
		startMain();
		// Each case is {first visible row, row after previous}: 0 stays at 0, 1 goes to 0, and 5
		// goes to 4. Next from 5 plays 6.
		int[][] cases = {{0, 0}, {1, 0}, {5, 4}};
		for (int[] c : cases) {
			fromList(c[0]);
			click(LAST);
			assertEquals(c[1], MyApplication.currentPosition);
		}
		fromList(5);
		click(NEXT);
		assertEquals(6, MyApplication.currentPosition);
		main.applySearchQuery("Waltz");
		fromList(0);
		click(NEXT);
		assertEquals(0, MyApplication.currentPosition);
		assertEquals("Paper Lantern Waltz", MyApplication.drawerTitleView.getText().toString());
	}

	@Test
	public void nextAndPreviousAtEndsEmptyAndShuffle() throws Exception {
		startMain();
		tapRow(0);
		idle(5000);
		// Previous on row 0 leaves the row and keeps the time above 5000, so the video does not
		// restart.
		click(LAST);
		assertEquals(0, MyApplication.currentPosition);
		assertTrue(time() > 5000);
		main.applySearchQuery("Lantern");
		tapRow(1);
		idle(5000);
		// Row 1 is expected to be the last "Lantern" match, so next stays on it without
		// restarting, until shuffle mode makes next load a video again.
		click(NEXT);
		assertEquals(1, MyApplication.currentPosition);
		assertTrue(time() > 5000);
		MyApplication.playMode = MyApplication.playModeShuffle;
		click(NEXT);
		assertTrue(time() < 5000);
		click(R.id.textview_favorites_tab);
		// With the favorites tab empty, next and previous must leave currentPosition as it was.
		assertEquals(0, SoundDatabase.videoList.size());
		int pos = MyApplication.currentPosition;
		click(NEXT);
		click(LAST);
		assertEquals(pos, MyApplication.currentPosition);
	}

	@Test
	public void endedVideoMovesOnByMode() throws Exception {
		startMain();
		main.applySearchQuery("Lantern");
		tapRow(1);
		// In sequence mode the last row stops when it ends instead of moving on.
		idle(VIDEO_MILLIS);
		assertFalse(MyApplication.isPlaying);
		assertEquals(1, MyApplication.currentPosition);
		tapRow(0);
		MyApplication.playMode = MyApplication.playModeLoop;
		// In loop mode row 0 plays again; the extra 1000 ms carry the clock past the video's end.
		idle(VIDEO_MILLIS + 1000);
		assertEquals(0, MyApplication.currentPosition);
		assertTrue(MyApplication.isPlaying && time() < 5000);
		MyApplication.playMode = MyApplication.playModeShuffle;
		idle(VIDEO_MILLIS);
		assertTrue(MyApplication.isPlaying && time() < 5000);
		// Shuffle picks any row, so the title is checked against whichever row became current.
		assertEquals(row(MyApplication.currentPosition, "title"), MyApplication.drawerTitleView.getText().toString());
	}

	@Test
	public void failedVideoSkipsOnceAndNotInLoop() throws Exception {
		startMain();
		for (int i : new int[] {1, 3, 4})
			SoundDatabase.videoList.get(i).put("video", "bad");
		tapRow(1);
		assertEquals(2, MyApplication.currentPosition);
		assertTrue(MyApplication.isPlaying);
		tapRow(3);
		assertEquals(4, MyApplication.currentPosition);
		assertEquals("bad", MyApplication.lastErrorVideo);
		tapRow(0);
		MyApplication.playMode = MyApplication.playModeLoop;
		tapRow(1);
		assertEquals(1, MyApplication.currentPosition);
	}
}
