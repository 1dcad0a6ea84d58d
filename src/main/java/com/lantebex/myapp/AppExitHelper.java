/*
 * Clears MyApplication's static references to the main screen's activity, views, list, adapter and
 * player and marks playback stopped, so later static helpers that null-check these fields skip
 * their work.
 */
package com.lantebex.myapp;

/**
 * Drops MyApplication's references to a destroyed main screen, so nothing calls into them afterwards.
 */
public class AppExitHelper {

	public static void release() {
		MyApplication.mainActivity = null;
		MyApplication.settingsDrawer = null;
		MyApplication.drawerTitleView = null;
		MyApplication.playBarLayout = null;
		MyApplication.playBarPlayButton = null;
		MyApplication.playBarMusicView = null;
		MyApplication.playBarGoButton = null;
		MyApplication.playBarStatusButton = null;
		MyApplication.playBarLastButton = null;
		MyApplication.playBarNextButton = null;
		MyApplication.favoritesTab = null;
		MyApplication.allSoundsTab = null;
		MyApplication.videoListView = null;
		MyApplication.videoListAdapter = null;
		MyApplication.youTubePlayer = null;
		// Playback is marked stopped because the player it referred to is gone.
		MyApplication.isPlaying = false;
	}
}
