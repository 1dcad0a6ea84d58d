package com.lantebex.myapp;

import android.database.Cursor;

/**
 * The favorites tab: the all-videos list showing only the favorites (and not jumping to move targets).
 */
public class FavoritesFragment extends AllSoundsFragment {

	@Override
	Cursor query() {
		// Only rows with favorite = 1, still in _id order.
		return MyApplication.database.queryFavorites();
	}
}
