/*
 * Exercises the video list screen under Robolectric: switching between the all-videos and
 * favorites tabs, starring rows, the floating search with its per-tab hint, home-arrow reset and
 * voice input, the left drawer's entries and the intents they start, and the jump entries that
 * scroll long lists. Each test starts the main activity through AppTestBase helpers, drives it
 * with clicks and reads results from MyApplication's static list view and adapter. launchWith adds
 * rows to the video table before launching, so the list built at start already holds them.
 */
package com.lantebex.myapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.tubemusic.youtubeenka.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ListMenuTest extends AppTestBase {

	@Test
	public void tabsAndStarredFavoriteSurvivesRestart() throws Exception {
		startMain();
		// The default all-videos list is expected to hold 40 rows, and favorites starts empty
		// because nothing is starred yet.
		assertEquals(40, rows());
		click(R.id.textview_favorites_tab);
		assertEquals(0, rows());
		click(R.id.textview_all_sounds_tab);
		// Stars the third laid-out row; the next assertion expects its title to be the only
		// favorite.
		star(2);
		click(R.id.textview_favorites_tab);
		assertEquals("[Paper Lantern Waltz]", titles());
		// Pausing, stopping and destroying the activity before starting it again checks that the
		// starred row still shows in favorites on a fresh activity.
		mainController.pause().stop().destroy();
		startMain();
		click(R.id.textview_favorites_tab);
		assertEquals("[Paper Lantern Waltz]", titles());
	}

	@Test
	public void searchFiltersHomeResetsVoiceFills() throws Exception {
		startMain();
		FloatingSearchView sv = openSearch();
		assertEquals(View.VISIBLE, sv.getVisibility());
		// On the all-videos tab the search hint names all videos; searchKeepsToShownTab checks the
		// favorites wording.
		assertEquals("Search all videos", hint(sv));
		sv.setSearchText("Evening");
		// "Evening" is expected to match 7 of the 40 rows.
		assertEquals(7, rows());
		// a star tapped while the list is filtered keeps the filter
		star(0);
		// The filled star character must show on row 0 of the filtered list right after the tap,
		// and the row count must stay at 7.
		assertEquals("\u2605", ((TextView) MyApplication.videoListView.getChildAt(0).findViewById(R.id.video_star)).getText());
		assertEquals(7, rows());
		// the first tap on the home arrow only drops focus; the next one is the home action
		click(R.id.left_action);
		click(R.id.left_action);
		assertEquals(View.INVISIBLE, sv.getVisibility());
		assertEquals("", sv.getQuery());
		assertEquals(40, rows());

		openSearch();
		View mic = sv.findViewById(R.id.search_bar_mic_or_ex);
		mic.performClick();
		// No activity answers ACTION_RECOGNIZE_SPEECH yet, so the mic tap is expected to start
		// nothing.
		assertNull("no recognizer installed", started());
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "rec";
		recognizer.activityInfo.name = "rec.A";
		// With a recognizer registered for the speech intent, the second mic tap starts it, and
		// receiveResult hands back two candidates as a recognizer would.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		mic.performClick();
		shadowOf(main).receiveResult(started(), Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Harbour", "Arbor"))));
		// Only the first candidate becomes the query; "Harbour" matches 2 rows.
		assertEquals("Harbour", sv.getQuery());
		assertEquals(2, rows());
	}

	@Test
	public void searchKeepsToShownTab() throws Exception {
		startMain();
		// Row 1 is "Morning Harbour", per the favorites check below, and it becomes the only
		// favorite.
		star(1);
		FloatingSearchView sv = openSearch();
		sv.setSearchText("Harbour");
		assertEquals(2, rows());
		click(R.id.textview_favorites_tab);
		// Switching tabs clears the query, so favorites shows its full list of one.
		assertEquals("", sv.getQuery());
		assertEquals("[Morning Harbour]", titles());
		openSearch();
		assertEquals("Search favorites", hint(sv));
		sv.setSearchText("Harbour");
		// Inside favorites, "Harbour" finds the one starred row and "Evening" finds none, although
		// it matched 7 rows on the all-videos tab, so search covers only the shown tab.
		assertEquals(1, rows());
		sv.setSearchText("Evening");
		assertEquals(0, rows());
	}

	@Test
	public void leftMenu() throws Exception {
		startMain();
		DrawerLayout drawer = main.findViewById(R.id.drawer_layout_toolbar);
		click(R.id.imageview_menu_button);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		click(R.id.imageview_drawer_menu_return);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		click(R.id.imageview_menu_button);

		// The five-stars entry first asks for confirmation; only the yes button starts the store
		// link.
		click(R.id.LinearLayout_setting_five_stars);
		click(R.id.dialog_plus_yes);
		assertEquals("market://details?id=com.example.sampleapp", started().getDataString());
		click(R.id.LinearLayout_setting_contact_us);
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Question about 'Video Player'", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		click(R.id.LinearLayout_setting_more_apps);
		assertTrue(started().getDataString().startsWith("market://search?"));
		click(R.id.LinearLayout_setting_share);
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		click(R.id.LinearLayout_setting_quit_app);
		// The quit entry is expected to open a confirmation dialog, detected by its yes button
		// being present.
		assertNotNull(main.findViewById(R.id.dialog_exit_app_yes));
	}

	@Test
	public void jumpMovesAllVideosList() throws Exception {
		// With 2000 rows both the move-1000 and move-2000 entries are shown (see
		// moveEntriesShownByVideoCount).
		launchWith(2000);
		click(R.id.imageview_menu_button);
		click(R.id.LinearLayout_setting_move_1000);
		assertEquals(main.getString(R.string.menuMoveVideo1000), text(R.id.dialog_plus_title_message));
		assertEquals(main.getString(R.string.menuMoveVideo_1_body), text(R.id.dialog_plus_body_message));
		ListView before = MyApplication.videoListView;
		click(R.id.dialog_plus_yes);
		// The jump is expected to put a new ListView into MyApplication.videoListView instead of
		// scrolling the old one, so the old reference is taken before the click.
		assertNotSame(before, MyApplication.videoListView);
		// Position 999 is the 1000th row, counted from zero.
		assertEquals(999, MyApplication.videoListView.getFirstVisiblePosition());
		assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout_toolbar)).isDrawerOpen(GravityCompat.START));

		click(R.id.imageview_menu_button);
		click(R.id.LinearLayout_setting_move_new);
		assertEquals(main.getString(R.string.menuMoveNew), text(R.id.dialog_plus_title_message));
		click(R.id.dialog_plus_yes);
		// "Move to newest" must leave the last of 2000 rows, index 1999, on screen.
		assertEquals(1999, MyApplication.videoListView.getLastVisiblePosition());
	}

	@Test
	public void moveEntriesShownByVideoCount() throws Exception {
		// Each case is {row count, move-1000 shown, move-2000 shown}. For example, 999 rows hide
		// both entries, 1000 and 1999 show only move-1000, and 2000 shows both. The counts must
		// rise, because launchWith only ever adds rows to the same table.
		int[][] shown = {{999, 0, 0}, {1000, 1, 0}, {1999, 1, 0}, {2000, 1, 1}};
		for (int[] c : shown) {
			launchWith(c[0]);
			assertEquals(View.VISIBLE, main.findViewById(R.id.LinearLayout_setting_move_new).getVisibility());
			// The message prefix names the row count, so a failure shows which case broke.
			assertEquals(c[0] + ": 1000", c[1] == 1, main.findViewById(R.id.LinearLayout_setting_move_1000).getVisibility() == View.VISIBLE);
			assertEquals(c[0] + ": 2000", c[2] == 1, main.findViewById(R.id.LinearLayout_setting_move_2000).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, main.findViewById(R.id.LinearLayout_setting_move_3000).getVisibility());
		}
	}

	/** Fills the video table (made as the first launch makes it) up to total rows, then launches. */
	private void launchWith(int total) throws Exception {
		// Starts counting from the table's current size, so a total at or below it inserts
		// nothing. The extra rows are named "Extra n", where n is the row's index, which continues
		// from the existing rows.
		SQLiteDatabase db = new SoundDatabase(RuntimeEnvironment.getApplication(), SoundDatabase.DEFAULT_MODE).getWritableDatabase();
		// All inserts run in one transaction and are committed together at endTransaction, because
		// setTransactionSuccessful was called.
		db.beginTransaction();
		for (long n = DatabaseUtils.queryNumEntries(db, "videos"); n < total; n++) {
			ContentValues values = new ContentValues();
			values.put("title", "Extra " + n);
			values.put("video", "v" + n);
			db.insert("videos", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		startMain();
	}

	private FloatingSearchView openSearch() {
		click(R.id.imageview_search_button);
		// Calling this again on the same activity returns the same search view, now opened again.
		return main.findViewById(R.id.floating_search_view);
	}

	private static String hint(FloatingSearchView sv) {
		// The hint is read from the inner search_bar_text field, not from the FloatingSearchView
		// itself.
		return ((TextView) sv.findViewById(R.id.search_bar_text)).getHint().toString();
	}

	private void star(int row) {
		MyApplication.videoListView.getChildAt(row).findViewById(R.id.video_star).performClick();
		settle(main, 200);
	}

	/**
	 * Reads only the row views the ListView has laid out, not the adapter's whole data, formatted
	 * like "[Paper Lantern Waltz]".
	 */
	private String titles() {
		List<String> titles = new ArrayList<>();
		ListView list = MyApplication.videoListView;
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.video_title)).getText().toString());
		}
		return titles.toString();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Counts all the adapter's items, laid out or not, so the value follows the current filter and
	 * tab.
	 */
	private int rows() {
		return MyApplication.videoListAdapter.getCount();
	}
}
