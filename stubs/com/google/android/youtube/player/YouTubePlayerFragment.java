// Stand-in for the player service's fragment: its view is a plain box showing the loaded video id,
// and its player plays every well-formed id as a silent video of VIDEO_MILLIS, timed by the main
// looper's clock. Events are reported on the main looper.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The real YouTubePlayerFragment extends the platform android.app.Fragment; this stub extends the
 * support-library Fragment.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
	// Length of every stand-in video.
	public static final int VIDEO_MILLIS = 30000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Player player;
	private TextView box;

	@Override
	public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
		player = new Player();
		handler.post(() -> listener.onInitializationSuccess(this, player, false));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		box = new TextView(getActivity());
		box.setBackgroundColor(0xFF212121);
		box.setTextColor(0xFFEEEEEE);
		box.setGravity(Gravity.CENTER);
		box.setText(player == null ? null : player.videoId);
		return box;
	}

	private class Player implements YouTubePlayer {
		String videoId;
		boolean released, playing;
		int position;    // ms played before the current run
		long startedAt;  // uptime when the current run started
		PlaybackEventListener playback;
		PlayerStateChangeListener state;
		OnFullscreenListener fullscreen;
		final Runnable end = () -> {
			position = VIDEO_MILLIS;
			playing = false;
			state.onVideoEnded();
		};

		void check() {
			if (released)
				throw new IllegalStateException("player released");
		}

		boolean wellFormed() {
			// The real player does not reject ids by format; here any id that is not 11 letters,
			// digits, '_' or '-' fails with NOT_PLAYABLE.
			return videoId != null && videoId.matches("[A-Za-z0-9_-]{11}");
		}

		void start() {
			playing = true;
			startedAt = SystemClock.uptimeMillis();
			handler.postDelayed(end, VIDEO_MILLIS - position);
			handler.post(() -> playback.onPlaying());
		}

		public void loadVideo(String id) {
			check();
			handler.removeCallbacks(end);
			videoId = id;
			position = 0;
			playing = false;
			if (box != null)
				box.setText(id);
			if (!wellFormed()) {
				handler.post(() -> state.onError(ErrorReason.NOT_PLAYABLE));
				return;
			}
			handler.post(() -> {
				state.onLoading();
				state.onLoaded(id);
				state.onVideoStarted();
			});
			start();
		}

		public void play() {
			check();
			if (playing || !wellFormed())
				return;
			// After the end, play starts the video again.
			if (position >= VIDEO_MILLIS)
				position = 0;
			start();
		}

		public void pause() {
			check();
			if (!playing)
				return;
			position = getCurrentTimeMillis();
			playing = false;
			handler.removeCallbacks(end);
			handler.post(() -> playback.onPaused());
		}

		public int getCurrentTimeMillis() {
			check();
			if (!playing)
				return position;
			return (int) Math.min(VIDEO_MILLIS, position + SystemClock.uptimeMillis() - startedAt);
		}

		public void setFullscreen(boolean b) {
			check();
			handler.post(() -> fullscreen.onFullscreen(b));
		}

		public void setFullscreenControlFlags(int flags) {
			check();
		}

		public void setShowFullscreenButton(boolean show) {
			check();
		}

		public void setPlaybackEventListener(PlaybackEventListener listener) {
			check();
			playback = listener;
		}

		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			check();
			state = listener;
		}

		public void setOnFullscreenListener(OnFullscreenListener listener) {
			check();
			fullscreen = listener;
		}

		public void release() {
			check();
			released = true;
			handler.removeCallbacksAndMessages(null);
		}
	}
}
