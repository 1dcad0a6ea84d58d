package com.lantebex.myapp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tubemusic.youtubeenka.R;

/**
 * The all-videos tab: a list of videos; tapping a row plays it, tapping its star flips the favorite.
 */
public class AllSoundsFragment extends Fragment {

	/** This tab's rows (also refills SoundDatabase.videoList). */
	Cursor query() {
		// Goes through SoundDatabase.query, which replaces SoundDatabase.videoList, so list
		// positions match videoList indexes only for the most recent query.
		return MyApplication.database.queryAllVideos();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(inflater.getContext());
		// The cursor and videoList come from the same query, so a row's position is its videoList
		// index.
		VideoAdapter adapter = new VideoAdapter(inflater.getContext(), query());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// position is used directly as a videoList index by playVideoAt.
			MyApplication.currentPosition = position;
			MyApplication.playVideoAt(position);
			MyApplication.onPlaybackStarted();
		});

		// only the all-videos list jumps to a move target
		if (!(this instanceof FavoritesFragment) && MyApplication.lastMoveIndex >= 0) {
			listView.setSelection(MyApplication.lastMoveIndex);
			// The jump is consumed once: -1 means no pending jump, so a later rebuild of this view
			// stays where it is.
			MyApplication.lastMoveIndex = -1;
		}

		// Kept so MyApplication.refreshVideoList can redraw it; AppExitHelper.release clears both.
		MyApplication.videoListView = listView;
		MyApplication.videoListAdapter = adapter;
		return listView;
	}

	/** Row: title (highlighted when it is the current video) and a favorite star. */
	class VideoAdapter extends CursorAdapter {

		VideoAdapter(Context context, Cursor cursor) {
			super(context, cursor, 0);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// columns: _id, title, video, favorite
			final int id = cursor.getInt(0);
			// setFavorite only ever writes 1 or 0.
			final boolean favorite = cursor.getInt(3) == 1;
			// Compared by _id, not position, so the highlight stays on the right video in either
			// tab's list.
			boolean current = id == MyApplication.currentVideoId;

			view.setBackgroundResource(current ? R.color.list_row_current : android.R.color.white);
			TextView title = (TextView) view.findViewById(R.id.video_title);
			title.setText(cursor.getString(1));
			title.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);

			TextView star = (TextView) view.findViewById(R.id.video_star);
			star.setText(favorite ? "\u2605" : "\u2606");
			star.setOnClickListener(v -> {
				// id and favorite are this row's values at bind time.
				MyApplication.database.setFavorite(id, !favorite);
				// The re-query uses the current search text and currentTab, refills videoList and
				// redraws the stars.
				changeCursor(MyApplication.database.searchVideos(MyApplication.searchQuery));
			});
		}
	}
}
