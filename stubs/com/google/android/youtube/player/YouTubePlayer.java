// Stand-in for the player service's player interface; YouTubePlayerFragment gives the stand-in
// player. Calls on a released player throw IllegalStateException.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	void loadVideo(String videoId);
	void play();
	void pause();
	int getCurrentTimeMillis();
	void setFullscreen(boolean fullscreen);
	void setFullscreenControlFlags(int flags);
	void setShowFullscreenButton(boolean show);
	void setPlaybackEventListener(PlaybackEventListener listener);
	void setPlayerStateChangeListener(PlayerStateChangeListener listener);
	void setOnFullscreenListener(OnFullscreenListener listener);
	void release();

	/**
	 * This stub has only NOT_PLAYABLE; the real ErrorReason enum has several more reasons.
	 */
	enum ErrorReason {
		NOT_PLAYABLE
	}

	interface Provider {
		void initialize(String key, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean restored);
		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onBuffering(boolean buffering);
		void onPaused();
		void onPlaying();
		void onSeekTo(int millis);
		void onStopped();
	}

	interface PlayerStateChangeListener {
		void onAdStarted();
		void onError(ErrorReason reason);
		void onLoaded(String videoId);
		void onLoading();
		void onVideoEnded();
		void onVideoStarted();
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}
}
