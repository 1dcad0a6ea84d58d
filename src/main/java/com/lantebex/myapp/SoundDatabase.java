package com.lantebex.myapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tubemusic.youtubeenka.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's video database: one table of videos (title, YouTube id, favorite flag).
 */
public class SoundDatabase extends SQLiteOpenHelper {

	public static final int DEFAULT_MODE = 0;	// the only open mode

	private static final String TABLE = "videos";

	// rows of the last query, in list order: "_id", "title", "video"
	public static List<Map<String, String>> videoList = new ArrayList<>();

	public MainActivity mainActivity;			// set by MainActivity

	private final Context context;
	private SQLiteDatabase db;

	public SoundDatabase(Context context, int mode) {
		// Version 1 with an empty onUpgrade: raising the number would run onUpgrade and leave the
		// table unchanged.
		super(context, "videos.db", null, 1);
		// The application context is kept, so the helper holds no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * First run: creates the table and fills it from raw/videos.txt ("title|videoid" lines).
	 * SQLiteOpenHelper runs onCreate inside one transaction.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id INTEGER PRIMARY KEY is the rowid, so ids follow the file's line order. CursorAdapter
		// requires a column named _id.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, video TEXT, favorite INTEGER DEFAULT 0)");
		Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.videos), "UTF-8");
		while (scanner.hasNextLine()) {
			// split takes a regex, so the pipe is escaped. A line without '|' throws
			// ArrayIndexOutOfBoundsException, and the creating transaction is not committed.
			String[] parts = scanner.nextLine().split("\\|");
			ContentValues values = new ContentValues();
			values.put("title", parts[0]);
			values.put("video", parts[1]);
			db.insert(TABLE, null, values);
		}
		scanner.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Opens the database (creating and filling it on first run). */
	public void prepare() {
		db = getWritableDatabase();
	}

	/** Reads all videos into videoList, then lets the splash open the main screen. */
	public void load() {
		// The start message goes out before reading. A failure goes as message 0 with the
		// exception text.
		LogoSplashActivity.uiHandler.sendEmptyMessage(1);
		try {
			// Only the refill of videoList is needed, so the cursor is closed at once.
			query(null, null).close();
			MyApplication.videoCount = videoList.size();
			MyApplication.loadCompleted = true;
		} catch (Exception e) {
			LogoSplashActivity.uiHandler.obtainMessage(0, e.toString()).sendToTarget();
		}
	}

	public Cursor queryAllVideos() {
		return query(null, null);
	}

	public Cursor queryFavorites() {
		return query("favorite = ?", new String[] {"1"});
	}

	/** Videos of the shown tab whose title contains the query. */
	public Cursor searchVideos(String query) {
		// The text is bound as an argument, but % and _ in it still act as LIKE wildcards. An
		// empty query gives "%%", which matches every title.
		String like = "%" + query + "%";
		if (MyApplication.currentTab == 0) {
			return query("favorite = ? AND title LIKE ?", new String[] {"1", like});
		}
		return query("title LIKE ?", new String[] {like});
	}

	/** Jump target in the all-videos list: the n-th video, or the last one. */
	public void moveToIndex(int n) {
		// Clamps to the row count, then makes it 0-based: n = 5 in 40 rows gives 4, n = 100 gives
		// 39, and n = 0 or an empty table gives -1 (no jump).
		MyApplication.lastMoveIndex = (int) Math.min(n, DatabaseUtils.queryNumEntries(db, TABLE)) - 1;
	}

	/** Jump target: the newest video (highest _id), the last row in _id order. */
	public void moveToNewest() {
		// With 40 rows this gives 39; an empty table gives -1, meaning no jump.
		MyApplication.lastMoveIndex = (int) DatabaseUtils.queryNumEntries(db, TABLE) - 1;
	}

	public void setFavorite(int id, boolean favorite) {
		ContentValues values = new ContentValues();
		values.put("favorite", favorite ? 1 : 0);
		// An unknown id updates no row.
		db.update(TABLE, values, "_id = ?", new String[] {String.valueOf(id)});
	}

	/**
	 * Runs a query in _id order (columns _id, title, video, favorite), refills videoList with its
	 * rows so that list positions are videoList indexes, and returns the cursor before its first row.
	 */
	private Cursor query(String where, String[] args) {
		// A null column list returns the table's columns in order, _id, title, video, favorite,
		// which are the indexes used here and in bindView.
		Cursor cursor = db.query(TABLE, null, where, args, null, null, "_id");
		List<Map<String, String>> rows = new ArrayList<>();
		while (cursor.moveToNext()) {
			Map<String, String> row = new HashMap<>();
			row.put("_id", cursor.getString(0));
			row.put("title", cursor.getString(1));
			row.put("video", cursor.getString(2));
			rows.add(row);
		}
		// Rewinds so the caller starts from the same point as a fresh query.
		cursor.moveToPosition(-1);
		// The list is replaced whole, never edited, so anyone still holding the old list keeps the
		// old rows.
		videoList = rows;
		return cursor;
	}
}
