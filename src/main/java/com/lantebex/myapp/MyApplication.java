/*
 * Holds app-wide state in static fields: string resources and saved preferences read in onCreate,
 * flags set by the splash, the main screen's views and the player. Playback helpers work on
 * indexes into SoundDatabase.videoList: playVideoAt records a row as current, loads it in the
 * player and redraws the list, while handleVideoEnded and playNextAfterError pick the next index
 * by playMode. onCreate has to run first, since preferences(), showMessage and the title lookup
 * read the stored application instance. View fields stay null while no main screen exists, and
 * most view helpers check for that.
 */
package com.lantebex.myapp;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.tubemusic.youtubeenka.R;

import java.util.Map;
import java.util.Random;

/**
 * The app's shared state: settings, what the splash found, the main screen's views and the player.
 */
public class MyApplication extends Application {

	// settings
	public static String  versionUrlBase;
	public static String  aliveUrlBase;
	public static String  adMobAppId;
	public static String  youtubeApiKey;
	public static boolean playBarEnabled      = true;
	public static boolean showMoveNew         = true;
	public static boolean moveEnabled         = true;
	public static boolean interstitialEnabled = true;
	public static boolean limitedMode         = false;
	public static boolean offlineMode         = false;
	public static boolean playbackRestricted  = false;
	public static int     rateThreshold       = 4;
	/**
	 * checkAutoRate offers the rating dialog while exitCount is in [autoRateExitCount,
	 * autoRateExitCount + 5), so with 3 that is counts 3 through 7.
	 */
	public static int     autoRateExitCount   = 3;
	/**
	 * checkMoreApps offers its dialog from this count upward, with no upper limit.
	 */
	public static int     moreAppsExitCount   = 10;
	/**
	 * In ExitAdsTest, bannerDelay starts at bannerDelayFirst and moves to bannerDelaySecond and
	 * then bannerDelayMax as interstitials are shown.
	 */
	public static int     bannerDelayFirst    = 30;
	public static int     bannerDelaySecond   = 60;
	public static int     bannerDelayMax      = 90;
	/**
	 * Values of playMode; handleVideoEnded and playNextAfterError treat any value other than loop
	 * or shuffle as sequence.
	 */
	public static final int playModeSequence  = 0;
	public static final int playModeShuffle   = 1;
	public static final int playModeLoop      = 2;
	public static int     playMode            = playModeSequence;

	// splash
	public static boolean          versionCheckOk;
	public static boolean          serverAlive;
	public static String           aliveMessage;
	/**
	 * volatile, so a write from the loader thread is seen by the thread that polls it.
	 */
	public static volatile boolean loadCompleted;
	public static SoundDatabase    database;
	/**
	 * Set by SoundDatabase.load to the row count of the full query.
	 */
	public static int              videoCount;
	public static RelativeLayout   progressLayout;
	public static TextView         percentText;
	public static InterstitialAd   interstitialAd;

	// saved across launches
	public static int     exitCount;
	public static boolean autoRatePending;
	public static boolean moreAppsPending;

	// main screen
	public static MainActivity     mainActivity;
	public static FullDrawerLayout settingsDrawer;
	public static TextView         drawerTitleView;
	public static LinearLayout     playBarLayout;
	public static ImageView        playBarPlayButton;
	public static ImageView        playBarMusicView;
	public static ImageView        playBarGoButton;
	public static ImageView        playBarStatusButton;
	public static ImageView        playBarLastButton;
	public static ImageView        playBarNextButton;
	public static TextView         favoritesTab;
	public static TextView         allSoundsTab;
	public static ListView         videoListView;
	public static CursorAdapter    videoListAdapter;
	/**
	 * searchVideos treats 0 as the favorites tab and any other value as all videos.
	 */
	public static int              currentTab     = 1;
	public static String           searchQuery    = "";
	/**
	 * -1 means no pending jump; AllSoundsFragment scrolls to a non-negative value once and then
	 * resets it to -1.
	 */
	public static int              lastMoveIndex  = -1;
	public static boolean          showFiveStarsRequested;
	public static boolean          bannerAdReady;
	public static int              bannerElapsed;
	public static int              bannerDelay;
	public static int              interstitialCount;
	public static boolean          resumeCheckPending;
	public static boolean          resumeUpdatePending;

	// player
	public static YouTubePlayer youTubePlayer;
	public static boolean       playerInitialized;
	public static int           youtubeServiceStatus;
	/**
	 * Index into SoundDatabase.videoList, -1 when nothing is chosen; restored from preferences in
	 * onCreate.
	 */
	public static int           currentPosition = -1;
	/**
	 * _id of the current row, which bindView compares to highlight it; unlike currentPosition it
	 * still names the same video after a query filters or refills videoList.
	 */
	public static int           currentVideoId  = -1;
	public static boolean       isPlaying;
	public static boolean       playbackStopped;
	public static int           playbackPosition;
	public static boolean       videoEnded;
	public static boolean       isFullscreen;
	public static boolean       restrictedPlaybackAllowed;
	/**
	 * Video id of the last row that failed; onVideoPlaying and resetCurrentVideo clear it.
	 */
	public static String        lastErrorVideo;

	private static MyApplication application;
	private static final Random  random = new Random();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the preferences() call below, which reads it.
		application = this;
		versionUrlBase = getString(R.string.version_url_base);
		aliveUrlBase = getString(R.string.alive_url_base);
		adMobAppId = getString(R.string.admob_app_id);
		youtubeApiKey = getString(R.string.youtube_api_key);

		// Defaults when nothing is saved: exit count 0, both offers pending, position -1.
		SharedPreferences preferences = preferences();
		exitCount = preferences.getInt("exitCount", 0);
		autoRatePending = preferences.getBoolean("autoRatePending", true);
		moreAppsPending = preferences.getBoolean("moreAppsPending", true);
		currentPosition = preferences.getInt("position", -1);
	}

	/**
	 * All saved values share one private file named "settings"; each save method writes one key
	 * with apply, which commits in the background.
	 */
	private static SharedPreferences preferences() {
		return application.getSharedPreferences("settings", MODE_PRIVATE);
	}

	public static void saveExitCount(int count) {
		preferences().edit().putInt("exitCount", count).apply();
	}

	public static void saveAutoRatePending(boolean pending) {
		preferences().edit().putBoolean("autoRatePending", pending).apply();
	}

	public static void saveMoreAppsPending(boolean pending) {
		preferences().edit().putBoolean("moreAppsPending", pending).apply();
	}

	public static void savePosition(int position) {
		preferences().edit().putInt("position", position).apply();
	}

	// splash: shows the progress circle with the percent
	public static void updateProgress(int percent) {
		// Needs progressLayout and percentText set by the splash; it makes the layout visible on
		// every call, so the first update shows it.
		progressLayout.setVisibility(View.VISIBLE);
		percentText.setText(percent + "%");
	}

	public static void showMessage(String text) {
		Toast.makeText(application, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Plays the row at position of the list on screen.
	 */
	public static void playVideoAt(int position) {
		// Returns without a player or for an index outside videoList, so callers may pass
		// currentPosition + 1 past the end or -1 when nothing was chosen.
		if (youTubePlayer == null || position < 0 || position >= SoundDatabase.videoList.size()) {
			return;
		}
		Map<String, String> row = SoundDatabase.videoList.get(position);
		currentPosition = position;
		// The _id was stored as a string by SoundDatabase.query, so it is parsed back to compare
		// with the cursor's int column.
		currentVideoId = Integer.parseInt(row.get("_id"));
		if (drawerTitleView != null) {
			drawerTitleView.setText(application.getString(R.string.loading_title, row.get("title")));
		}
		youTubePlayer.loadVideo(row.get("video"));
		// Redraws the list so the highlight moves to the new currentVideoId.
		refreshVideoList();
	}

	public static void playCurrentPosition() {
		playVideoAt(currentPosition);
		// Saves the index even when playVideoAt returned early.
		savePosition(currentPosition);
	}

	public static void selectRandomPosition() {
		// Picks an index in [0, size): with 40 rows, 0 to 39; videoList must not be empty, as
		// nextInt rejects a bound of 0.
		currentPosition = random.nextInt(SoundDatabase.videoList.size());
	}

	public static void resetCurrentVideo() {
		lastErrorVideo = null;
		videoEnded = false;
	}

	// playback started from the list: the player page opens
	public static void onPlaybackStarted() {
		restrictedPlaybackAllowed = true;
		// The right drawer holds the player page; it is opened only if it is closed, and not at
		// all without a main screen.
		if (settingsDrawer != null && !settingsDrawer.isDrawerOpen(Gravity.RIGHT)) {
			settingsDrawer.openDrawer(Gravity.RIGHT);
		}
	}

	// the list redraws, marking the row of currentVideoId
	public static void refreshVideoList() {
		if (videoListAdapter != null) {
			// notifyDataSetChanged rebinds the visible rows, so bindView re-reads currentVideoId;
			// the cursor itself is not requeried.
			videoListAdapter.notifyDataSetChanged();
		}
	}

	public static void updatePlayBar() {
		if (playBarPlayButton != null) {
			playBarPlayButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		}
	}

	public static void onVideoPlaying() {
		hideLoadingTitle();
		lastErrorVideo = null;
		refreshVideoList();
	}

	public static void onVideoPaused() {
		refreshVideoList();
	}

	public static void hideLoadingTitle() {
		// Checked against the current videoList, which a search or tab change may have shortened
		// since the video started.
		if (drawerTitleView != null && currentPosition > -1 && currentPosition < SoundDatabase.videoList.size()) {
			drawerTitleView.setText(SoundDatabase.videoList.get(currentPosition).get("title"));
		}
	}

	// the video ended: the next one by the repeat mode
	public static void handleVideoEnded() {
		// Loop replays the same index without saving it; shuffle and sequence go through
		// playCurrentPosition, which also saves the new index.
		if (playMode == playModeLoop) {
			playVideoAt(currentPosition);
		} else if (playMode == playModeShuffle) {
			selectRandomPosition();
			playCurrentPosition();
		} else if (currentPosition + 1 < SoundDatabase.videoList.size()) {
			currentPosition++;
			playCurrentPosition();
		} else {
			isPlaying = false;
			updatePlayBar();
		}
	}

	// the video failed: it is recorded, and the next one plays
	public static void playNextAfterError() {
		// Needs currentPosition inside videoList for this lookup; neither branch saves the new
		// index, and in sequence mode at the last row playVideoAt ignores the out-of-range index.
		lastErrorVideo = SoundDatabase.videoList.get(currentPosition).get("video");
		if (playMode == playModeShuffle) {
			selectRandomPosition();
			playVideoAt(currentPosition);
		} else {
			playVideoAt(currentPosition + 1);
		}
	}

	public static void onSettingsDrawerClosed() {
		refreshVideoList();
		updatePlayBar();
	}

	public static void onMainActivityCreated() {
		// The notice shows only when the splash's alive check succeeded; in LaunchTest only the
		// notice's first line reaches the toast.
		if (serverAlive) {
			showMessage(aliveMessage);
		}
	}

	// at start, inside the exit dialog's window for rating
	public static void checkAutoRate() {
		// A window five exits wide: with autoRateExitCount 3, counts 3 to 7 show the dialog and 8
		// does not; the pending flag is cleared and saved before the dialog opens.
		if (exitCount >= autoRateExitCount && exitCount < autoRateExitCount + 5) {
			autoRatePending = false;
			saveAutoRatePending(false);
			mainActivity.showAutoRateDialog();
		}
	}

	public static void checkMoreApps() {
		// The pending flag is cleared and saved before the dialog opens.
		if (exitCount >= moreAppsExitCount) {
			moreAppsPending = false;
			saveMoreAppsPending(false);
			mainActivity.showMoreAppsDialog();
		}
	}
}
