/*
 * Runs the main screen: a YouTube player fragment, favorites and all-videos list tabs with a
 * floating search box, a play bar, two drawers, AdMob bottom, mid and interstitial ads, and
 * DialogPlus dialogs for exit, rating, more apps and list moves. Shared state lives in static
 * MyApplication fields. onCreate and initViews publish this activity, the drawers and the play-bar
 * views there, and VideoFragment publishes the player once it initializes, so playback methods
 * return early until then. Buttons and player callbacks read and write currentPosition, playMode,
 * isPlaying and playbackPosition there and index SoundDatabase.videoList. Ads are loaded first and
 * attached later, by their listeners or by showMidBannerAd once a ready flag is set.
 */
package com.lantebex.myapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tubemusic.youtubeenka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the two tab labels. Every other clickable view gets its own
 * listener object, created in initViews or initSearchView.
 */
public class MainActivity extends FragmentActivity implements OnClickListener {

	// playbar
	private ImageView						 playStatusButton;	// playbar 全リピート等ボタン
	/**
	 * Published to MyApplication.playBarLastButton in initViews so shared code can reach it. A
	 * press runs playPrevious.
	 */
	private ImageView						 playLastButton;	// playbar 前の動画へボタン
	/**
	 * Published to MyApplication.playBarNextButton in initViews. A press runs playNext.
	 */
	private ImageView						 playNextButton;	// playbar 次の動画へボタン

	// AdMob
	private LinearLayout					 bannerAdLayout;		// AdMobのバナー広告配置部分のレイアウト
	/**
	 * Static, so the listener and the lifecycle methods share one instance. Each loadBannerAd with
	 * a network connection destroys the old view and creates a new one, and
	 * BannerAdListener.onAdLoaded attaches it into bannerAdLayout.
	 */
	public static AdView                     bannerAdView;      // AdMobのバナー広告
	/**
	 * Looked up from the holder view of the dialog passed to showMidBannerAd, so it points into
	 * the latest dialog that received an ad.
	 */
	private LinearLayout                     midBannerAllLayout;   // exit dialog の広告部分
	/**
	 * Emptied and refilled by showMidBannerAd each time a ready mid banner is attached to a
	 * dialog.
	 */
	private LinearLayout                     midBannerContainer; // exit dialog の広告コンテナ
	/**
	 * Replaced by each loadMidBannerAd call. It is placed into a dialog only while midBannerReady
	 * is true.
	 */
	public static AdView                     midBannerAdView;   // exit dialogの広告
	private LinearLayout                     contactUsLayout;   // drawer contact us layout
	private LinearLayout                     moreAppsLayout;    // drawer more apps layout
	private LinearLayout                     quitAppLayout;     // drawer quit app layout
	private LinearLayout                     fiveStarsLayout;   // drawer five stars layout
	private LinearLayout                     shareLayout;       // drawer share layout

	// 移動
	private static ConnectivityManager connectivityManager;    //ネットワーク確認用
	private LinearLayout                     moveNewLayout;     // drawer　移動 new layout
	/**
	 * Each numbered move row is shown only when MyApplication.moveEnabled is set and videoCount is
	 * at least the row's number. For example, a count of 2500 shows the 1000 and 2000 rows and
	 * hides 3000 to 5000.
	 */
	private LinearLayout                     move1000Layout;    // drawer　移動 1000 layout
	private LinearLayout                     move2000Layout;    // drawer　移動 2000 layout
	private LinearLayout                     move3000Layout;    // drawer　移動 3000 layout
	private LinearLayout                     move4000Layout;    // drawer　移動 4000 layout
	private LinearLayout                     move5000Layout;    // drawer　移動 5000 layout

	// 各種
	private TextView					     drawerTitleView;		// drawer title
	private ImageView					     settingReturnButton;	// settings return button
	private ImageView					     drawerMenuReturnButton;// drawer menu return button

	// タブ
	private TextView                         favoritesTab;		// favorites tab
	private TextView                         allSoundsTab;         // allsounds tab
	private ImageView                        favoritesBackground;   // favorites background
	private ImageView                        allSoundsBackground;   // all vides background
	/**
	 * A fresh instance is created on every showTabFragment(0) call, and the previous one is not
	 * reused.
	 */
	private FavoritesFragment                favoritesFragment;     // fragment for favorites
	/**
	 * A fresh instance is created on every showTabFragment(1) call, so switching tabs rebuilds the
	 * list.
	 */
	private AllSoundsFragment                allSoundsFragment;     // fragment for all videos
	private FragmentManager                  fragmentManager;	    // fragment manager
	/**
	 * Goes into its own container, separate from the list fragments, so replacing a list tab
	 * leaves the player in place.
	 */
	private VideoFragment                     youtubeFragment;       // youtube player fragment

	// DrawerLayout drawer
	private FullDrawerLayout			     settingsDrawer;		// 設定メニュー用Drawer
	/**
	 * Starts locked closed, so it cannot be swiped open. DrawerLockListener unlocks it only while
	 * it is open, and the menu button or DrawerToggleListener open it in code.
	 */
	private DrawerLayout					 mainDrawer;			// メインMenu用Drawer
	/**
	 * Hidden with GONE in initViews when MyApplication.playBarEnabled is false.
	 */
	private LinearLayout                     playBarLayout;			// メニュー用フッター　プレイバー

	// music play bar
	private ImageView					     playBarPlayButton;     // music play bar's play button
	private ImageView					     playBarMusicView;		// music play bar's music image
	private ImageView					     playBarGoButton;       // music play bar's go button

	// menu
	private ImageView                        menuButton;         // メニューボタン

	// search
	private ImageView						 searchButton;		// search button
	private FloatingSearchView				 searchView;			// search view
	private TextView						 searchTitleView;		// search title
	/**
	 * Set by the exit dialog's yes button and read in that dialog's dismiss listener. onResume
	 * resets it so a later exit dialog starts unconfirmed.
	 */
	private boolean                          exitConfirmed=false;   // exit button pressed

	//
	private boolean                          midBannerReady =false;      // mid banner loaded
	private Handler                          handler 	    = new Handler(); //UIスレッドのHandlerを取得

	/**
	 * 再生/一時停止処理
	 */
	private void togglePlayPause() {
		// Nothing happens until VideoFragment has published a player.
		if (MyApplication.youTubePlayer == null) {
			return;
		}

		// Each press clears the ended flag first, even when the method later returns without
		// acting.
		MyApplication.videoEnded  = false;

		// Three paths. If playing, save the position and pause. If paused with a saved position,
		// resume. Otherwise start from the first visible list row.
		if (MyApplication.isPlaying) {
			// 再生中なら停止
			try {
				// The position is read before pausing. If it is 0, the player is left running and
				// the method returns without refreshing the play bar, so a press at the very start
				// of a video does nothing.
				MyApplication.playbackPosition = MyApplication.youTubePlayer.getCurrentTimeMillis();
			} catch (IllegalStateException e) {
				// 原因確認　＆　保存する
				Log.e("mylog", "■■Error 2009");
				// アプリ終了
				finish();
				// The YouTube player throws IllegalStateException when it can no longer be used,
				// for example once released. The app logs the error and ends the process instead
				// of continuing with that player.
				System.exit(0);
			}
			if (MyApplication.playbackPosition > 0) {
				try{
					MyApplication.youTubePlayer.pause();
				} catch (IllegalStateException e) {
					// 原因確認　＆　保存する
					Log.e("mylog", "■■Error 2010");

					// アプリ終了
					finish();
					System.exit(0);
				}
				MyApplication.isPlaying = false;
			} else {
				return;
			}
		} else {
			// 停止中なら再開
			if (MyApplication.playbackPosition > 0) {
				// A positive saved position means a video was paused partway through, so play()
				// resumes it in place.
				try {
					MyApplication.youTubePlayer.play();
				} catch (IllegalStateException e) {
					// 原因確認　＆　保存する
					Log.e("mylog", "■■Error 2011");
					// アプリ終了
					finish();
					System.exit(0);
				}
				MyApplication.isPlaying = true;
			} else {
				//リストなし又は０曲だったら、リスト上端から再生
				if (MyApplication.videoListView != null) {
					// getChildCount counts the rows currently laid out, so an empty or
					// not-yet-drawn list makes the press do nothing.
					if (MyApplication.videoListView.getChildCount() > 0) {

						// The topmost visible row becomes the current position and is stored
						// through savePosition before anything plays.
						MyApplication.currentPosition = MyApplication.videoListView.getFirstVisiblePosition();

						// position をセットする
						MyApplication.savePosition(MyApplication.currentPosition);
						if (MyApplication.currentPosition > -1) {
							// Keeps the index inside SoundDatabase.videoList before its _id is
							// read. For example, with 30 entries and first visible row 12, entry
							// 12's id becomes currentVideoId and that position is played.
							if (MyApplication.currentPosition < SoundDatabase.videoList.size()) {
								// The "_id" column is stored as a String in each row map, so it is
								// parsed to an int.
								MyApplication.currentVideoId = Integer.parseInt(SoundDatabase.videoList.get(
										MyApplication.currentPosition).get("_id"));
								MyApplication.resetCurrentVideo();
								MyApplication.playVideoAt(MyApplication.currentPosition);
							}
						}
						// Runs whether or not a video was started above. It refreshes the list,
						// marks playback as active from position 0 and updates the play bar.
						MyApplication.refreshVideoList();
						MyApplication.playbackStopped = false;
						MyApplication.playbackPosition = 0;
						MyApplication.isPlaying = true;
						// praybar の状態を変更
						MyApplication.updatePlayBar();
						MyApplication.onPlaybackStarted();
					}
				}
				// Returns so the shared play bar update at the end is skipped. This branch already
				// updated it when it acted.
				return;
			}
		}
		// praybar の状態を変更
		MyApplication.updatePlayBar();
	}

	/**
	 * 前のVideoを再生する処理
	 */
	private void playPrevious() {

		if (MyApplication.youTubePlayer == null) {
			return;
		}
		if (SoundDatabase.videoList == null) {
			return;
		}
		// An empty list has no previous entry, so nothing is played.
		if (SoundDatabase.videoList.size() == 0) {
			return;
		}

		//「終了後一時停止」を「再生」に変更
		MyApplication.videoEnded  = false;

		// In shuffle mode, previous and next behave the same: a random position is chosen and
		// played, and the current index is ignored.
		if (MyApplication.playMode == MyApplication.playModeShuffle ){
			// ランダム再生
			MyApplication.selectRandomPosition();
			// Music InformationPlay再生
			MyApplication.playCurrentPosition();
			return;
		}

		// 現在再生中のVideoPositionを取得
		if ( (MyApplication.currentPosition > 0) && (MyApplication.currentPosition < SoundDatabase.videoList.size() )) {
			// [-1] 値が存在する場合
			MyApplication.currentPosition--;
			// 前の音楽を再生
			MyApplication.playCurrentPosition();
		}

		// [-1] の場合
		if (MyApplication.currentPosition == -1) {
			// -1 means no video is selected, so the previous entry is taken relative to the top of
			// the visible list. videoListView must exist here, because it is read without a null
			// check.
			int index = MyApplication.videoListView.getFirstVisiblePosition();
			// The first visible index decides the fallback. For example, index 5 gives position 4,
			// and index 1 or 0 gives position 0.
			if (index > 0) {
				//画面最後尾で、まだ前面に未読のリストが存在する場合
				MyApplication.currentPosition = index - 1;
			} else if (index == 0) {
				//画面リスト最後尾から処理開始、又は既に先頭リストで再生中の場合
				MyApplication.currentPosition = 0;
			} else {
				// なにもしない
				return;
			}
		} else {
			// Reached whenever currentPosition was not -1. Either the decrement above already
			// played the previous video, or the position was 0 or out of range and nothing plays.
			// For example, position 3 plays 2 and returns here, and position 0 plays nothing.
			return;
		}

		// 前の音楽を再生
		MyApplication.playCurrentPosition();
	}
	/**
	 * 次に再生
	 */
	private void playNext() {

		if (MyApplication.youTubePlayer == null) {
			return;
		}
		if (SoundDatabase.videoList == null) {
			return;
		}
		if (SoundDatabase.videoList.size() == 0) {
			return;
		}

		//「終了後一時停止」を「再生」に変更
		MyApplication.videoEnded  = false;

		if (MyApplication.playMode == MyApplication.playModeShuffle ){
			// ランダム再生
			MyApplication.selectRandomPosition();
			// Music InformationPlay再生
			MyApplication.playCurrentPosition();
			return;
		}

		// 現在再生中のVideoPositionを取得
		if ((MyApplication.currentPosition > -1) && (MyApplication.currentPosition < SoundDatabase.videoList.size() - 1)) {
			//　[-1]を除外　＝＝＞　次に再生できる曲が存在する場合
			MyApplication.currentPosition ++;
			// 次の音楽を再生
			MyApplication.playCurrentPosition();
		}

		// [-1] の場合
		if (MyApplication.currentPosition == -1) {
			// With no selection and one laid-out row, position 0 is replayed. With more rows, the
			// row after the first visible one is chosen, for example first visible 7 gives 8. With
			// no rows, nothing happens.
			int count = MyApplication.videoListView.getChildCount();
			if (count == 1) {
				//１曲の場合、その曲を連続再生
				MyApplication.currentPosition = 0;

			} else if (count > 1) {
				// ２曲以上の場合、次の曲を再生
				MyApplication.currentPosition = 1 + MyApplication.videoListView.getFirstVisiblePosition();
			} else {
				// なにもしない
				return;
			}
		} else {
			// Reached when currentPosition was already set. Either it was advanced and played
			// above, or it was the last index (for example 9 of 10 entries), in which case nothing
			// plays.
			return;
		}

		// 次の音楽を再生
		MyApplication.playCurrentPosition();
	}

	/**
	 * Tabを選択する
	 * @param index タブの選択
	 */
	private void showTabFragment(int index) {

		FragmentTransaction transaction;

		// Indices 0 and 1 share fragment_container, so showing one list replaces the other. Index
		// 2 uses a separate container for the player. Any other index does nothing.
		switch (index) {
			case 0: // Favorite Videos
				transaction = fragmentManager.beginTransaction();
				favoritesFragment = new FavoritesFragment();
				// commit() only schedules the transaction, so the new fragment's views exist
				// later, while currentTab is updated at once.
				transaction.replace(R.id.fragment_container, favoritesFragment).commit();
				// Favorites
				MyApplication.currentTab = 0;

				break;

			case 1: // All videos
				transaction = fragmentManager.beginTransaction();
				allSoundsFragment = new AllSoundsFragment();
				transaction.replace(R.id.fragment_container, allSoundsFragment).commit();
				// All videos
				MyApplication.currentTab = 1;

				break;

			case 2: // Youtube Player Fragment
				// You tube video fragment
				transaction = fragmentManager.beginTransaction();
				// A new player fragment is created on each call, and its onCreate starts player
				// initialization.
				youtubeFragment = new VideoFragment();
				transaction.replace(R.id.fragment_container_youtube, youtubeFragment).commit();

				break;

			default: // その他
				break;
		}
	}

	/**
	 * rate結果
	 * @param index rate star数
	 */
	private void handleRateResult(int index) {
		// 評価が合格か確認

		if (index >= MyApplication.rateThreshold) {

			// 改めて五星ダイアログを表示
			MyApplication.showFiveStarsRequested = true;
		} else {

			// A rating below MyApplication.rateThreshold clears the request, so
			// showAutoRateDialog's dismiss listener skips the five-star dialog, and a toast is
			// shown instead. With a threshold of 4, ratings 4 and 5 request the five-star dialog
			// and 1 to 3 show the toast.
			MyApplication.showFiveStarsRequested = false;

			// メッセージ表示
			Toast.makeText(MainActivity.this, R.string.rate_dialog_result_not_good, Toast.LENGTH_LONG).show();

		}
	}

	// interent接続状態の確認
	public static boolean isNetworkAvailable() {

		// Uses the static connectivityManager stored in onCreate, so this must not be called
		// before onCreate has run.
		boolean sub_result;
		// 接続中の情報を格納する箱
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		// このメソッドで「インターネットにアクセスできる状態」かを判断。
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			// A connection counts only when an active network exists and reports both connected
			// and available.
			sub_result = true; // インターネット接続OK！
		} else {
			sub_result = false; // インターネット接続NG！
		}

		boolean result = false;
		// offlineMode overrides the real network state, so ad loading behaves as if there were no
		// connection.
		if (MyApplication.offlineMode) {
			// 強制オフラインの場合は false
			result = false;
		} else {
			result = sub_result;
		}

		return result;
	}

	/**
	 * Initialize all views
	 */
	private void initViews() {

		// search view を初期化
		initSearchView();
		// search view を閉じる
		closeSearch();
		// settings drawer の初期化
		initSettingsDrawer();

		// Mainviewの初期化
		MyApplication.mainActivity = this;

		// toolbar drawer view の初期化
		mainDrawer = (DrawerLayout) findViewById(R.id.drawer_layout_toolbar);
		// DrawerListner を加える
		mainDrawer.addDrawerListener(new DrawerLockListener());
		// drawer lock mode をセットする　＝＝＞ close はロック
		mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// menu button の初期化
		menuButton = (ImageView)findViewById(R.id.imageview_menu_button);
		// Opens the main drawer in code, because swiping it open is locked while it is closed.
		menuButton.setOnClickListener(new View.OnClickListener() {

			// launch toolbar drawer
			@Override
			public void onClick(View v) {

				openDrawer();
			}

		});

		// music play bar
		playBarLayout = (LinearLayout)findViewById(R.id.linearlayout_play_bar);
		// play button
		playBarPlayButton = (ImageView)findViewById(R.id.image_view_play_bar_play_button);
		// The play bar buttons each call one private method of this activity, and those methods
		// share the playback state in MyApplication.
		playBarPlayButton.setOnClickListener(new View.OnClickListener() {
			// music play bar's play button pressed
			@Override
			public void onClick(View v) {
				// 再生/一時停止を切替える
				togglePlayPause();
			}
		});
		// go button
		playBarGoButton = (ImageView)findViewById(R.id.image_view_play_bar_go_button);
		playBarGoButton.setOnClickListener(new View.OnClickListener() {
			// music play bar's go button
			@Override
			public void onClick(View v) {
				//　クリックした動画からそのまま再生
				playCurrent();
			}
		});
		// status button
		playStatusButton = (ImageView)findViewById(R.id.image_view_play_bar_status_button);
		playStatusButton.setOnClickListener(new View.OnClickListener() {
			// music play bar's status button pressed
			@Override
			public void onClick(View v) {
				// play bar のstatus button を対応準位に変更する
				cycleRepeatMode();
			}
		});
		// Shows the icon for the mode held in MyApplication.playMode. Any other value leaves the
		// layout's default background.
		if (playStatusButton != null) {
			if (MyApplication.playMode == MyApplication.playModeSequence) {
				playStatusButton.setBackgroundResource(R.drawable.image_icon_playbar_sequence);
			} else if (MyApplication.playMode == MyApplication.playModeShuffle) {
				playStatusButton.setBackgroundResource(R.drawable.image_icon_playbar_random);
			} else if (MyApplication.playMode == MyApplication.playModeLoop) {
				playStatusButton.setBackgroundResource(R.drawable.image_icon_playbar_loop);
			}
		}

		// last button
		playLastButton = (ImageView)findViewById(R.id.image_view_play_bar_last_button);
		playLastButton.setOnClickListener(new View.OnClickListener() {
			// music play bar's last button
			@Override
			public void onClick(View v) {
				//　前の動画を再生
				playPrevious();
			}
		});
		// next button
		playNextButton = (ImageView)findViewById(R.id.image_view_play_bar_next_button);
		playNextButton.setOnClickListener(new View.OnClickListener() {
			// music play bar's next button
			@Override
			public void onClick(View v) {
				//　次の動画を再生
				playNext();
			}
		});

		// The music image gets no click listener here. It is only published to MyApplication
		// below.
		playBarMusicView = (ImageView)findViewById(R.id.image_view_play_bar_play_music);

		// MYApplication 内にセットする
		MyApplication.playBarLayout = playBarLayout;
		// Publishing the play-bar views lets MyApplication code such as updatePlayBar reach them
		// without holding this activity.
		MyApplication.playBarPlayButton = playBarPlayButton;
		MyApplication.playBarMusicView = playBarMusicView;
		MyApplication.playBarGoButton = playBarGoButton;
		MyApplication.playBarStatusButton = playStatusButton;
		MyApplication.playBarLastButton = playLastButton;
		MyApplication.playBarNextButton = playNextButton;

		// When the play bar is disabled, it is hidden with GONE so it takes no layout space. Its
		// listeners are still attached.
		if (MyApplication.playBarEnabled) {
			// 正常状態

		} else {
			if (playBarLayout != null) {
				playBarLayout.setVisibility(View.GONE);
			}
		}

		// Five Stars layout
		fiveStarsLayout = (LinearLayout)findViewById(R.id.LinearLayout_setting_five_stars);
		fiveStarsLayout.setOnClickListener(new FiveStarsClickListener());

		// Contact Us layout
		contactUsLayout = (LinearLayout)findViewById(R.id.LinearLayout_setting_contact_us);
		contactUsLayout.setOnClickListener(new ContactUsClickListener());

		// More Apps layout
		moreAppsLayout = (LinearLayout)findViewById(R.id.LinearLayout_setting_more_apps);
		moreAppsLayout.setOnClickListener(new MoreAppsClickListener());

		// Quit App layout
		quitAppLayout = (LinearLayout)findViewById(R.id.LinearLayout_setting_quit_app);
		quitAppLayout.setOnClickListener(new QuitClickListener());

		// Share layout
		shareLayout = (LinearLayout)findViewById(R.id.LinearLayout_setting_share);
		shareLayout.setOnClickListener(new ShareClickListener());

		// 新しい動画 layout
		moveNewLayout = (LinearLayout)findViewById(R.id.LinearLayout_setting_move_new);
		moveNewLayout.setOnClickListener(new MoveNewClickListener());
		// The new-video row depends only on MyApplication.showMoveNew. The numbered rows below
		// also depend on moveEnabled and videoCount.
		if (MyApplication.showMoveNew) {
			// 新しい動画 を表示する
			if (moveNewLayout != null) {
				moveNewLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// 新しい動画 を表示しない
			if (moveNewLayout != null) {
				moveNewLayout.setVisibility(View.GONE);
			}
		}

		// 移動：最後の index 移動 を初期化する
		MyApplication.lastMoveIndex = -1;

		// 1000 layout
		move1000Layout = (LinearLayout)findViewById(R.id.LinearLayout_setting_move_1000);
		// Each numbered row repeats the same visibility rule with its own threshold.
		move1000Layout.setOnClickListener(new Move1000ClickListener());
		if (move1000Layout != null) {
			if (MyApplication.moveEnabled) {
				// With videoCount 999 this row is hidden; at 1000 it is shown.
				if (MyApplication.videoCount >= 1000) {
					move1000Layout.setVisibility(View.VISIBLE);
				} else {
					move1000Layout.setVisibility(View.GONE);
				}
			} else {
				move1000Layout.setVisibility(View.GONE);
			}

		}
		// 2000 layout
		move2000Layout = (LinearLayout)findViewById(R.id.LinearLayout_setting_move_2000);
		move2000Layout.setOnClickListener(new Move2000ClickListener());
		if (move2000Layout != null) {
			if (MyApplication.moveEnabled) {
				if (MyApplication.videoCount >= 2000) {
					move2000Layout.setVisibility(View.VISIBLE);
				} else {
					move2000Layout.setVisibility(View.GONE);
				}
			} else {
				move2000Layout.setVisibility(View.GONE);
			}

		}
		// 3000 layout
		move3000Layout = (LinearLayout)findViewById(R.id.LinearLayout_setting_move_3000);
		move3000Layout.setOnClickListener(new Move3000ClickListener());
		if (move3000Layout != null) {
			if (MyApplication.moveEnabled) {
				if (MyApplication.videoCount >= 3000) {
					move3000Layout.setVisibility(View.VISIBLE);
				} else {
					move3000Layout.setVisibility(View.GONE);
				}
			} else {
				move3000Layout.setVisibility(View.GONE);
			}

		}
		// 4000 layout
		move4000Layout = (LinearLayout)findViewById(R.id.LinearLayout_setting_move_4000);
		move4000Layout.setOnClickListener(new Move4000ClickListener());
		if (move4000Layout != null) {
			if (MyApplication.moveEnabled) {
				if (MyApplication.videoCount >= 4000) {
					move4000Layout.setVisibility(View.VISIBLE);
				} else {
					move4000Layout.setVisibility(View.GONE);
				}
			} else {
				move4000Layout.setVisibility(View.GONE);
			}

		}
		// 5000 layout
		move5000Layout = (LinearLayout)findViewById(R.id.LinearLayout_setting_move_5000);
		move5000Layout.setOnClickListener(new Move5000ClickListener());
		if (move5000Layout != null) {
			if (MyApplication.moveEnabled) {
				if (MyApplication.videoCount >= 5000) {
					move5000Layout.setVisibility(View.VISIBLE);
				} else {
					move5000Layout.setVisibility(View.GONE);
				}
			} else {
				move5000Layout.setVisibility(View.GONE);
			}

		}

		// drawer　title TextView
		drawerTitleView = (TextView)findViewById(R.id.textview_drawer_title);
		// A listener that does nothing still makes the title clickable, so taps on it are consumed
		// instead of reaching the views behind it.
		drawerTitleView.setOnClickListener(new NoOpClickListener());

		// Setting Return ImageView
		settingReturnButton = (ImageView)findViewById(R.id.imageview_setting_return);
		// The return button toggles the settings drawer, which opens from the right edge.
		settingReturnButton.setOnClickListener(new SettingsReturnListener());

		//  drawer Menu Return ImageView
		drawerMenuReturnButton = (ImageView)findViewById(R.id.imageview_drawer_menu_return);
		// Toggles the main drawer rather than only closing it.
		drawerMenuReturnButton.setOnClickListener(new DrawerToggleListener());
		MyApplication.drawerTitleView = drawerTitleView;

		// favorite tab
		favoritesTab = (TextView)findViewById(R.id.textview_favorites_tab);
		// Both tab labels go to this activity's onClick, which closes search and then switches
		// tabs.
		favoritesTab.setOnClickListener(this);
		// allsounds tab
		allSoundsTab = (TextView)findViewById(R.id.textview_all_sounds_tab);
		allSoundsTab.setOnClickListener(this);
		// favorite background
		favoritesBackground = (ImageView)findViewById(R.id.imageview_favorites_background);
		// allsounds background
		allSoundsBackground = (ImageView)findViewById(R.id.imageview_all_sounds_background);
		// 全ページ展開部分のFavoritesのタブをセットする
		MyApplication.favoritesTab = favoritesTab;
		// 全ページ展開部分のAllSoundsのタブをセットする
		MyApplication.allSoundsTab = allSoundsTab;

	}

	//
	// InterstitialAdを表示する
	private void showInterstitialAd() {

		// リスナーをセットする
		if (MyApplication.interstitialAd == null) {

		} else {
			// setAdListener replaces any earlier listener, so closing the interstitial always
			// leads to loadBannerAd.
			MyApplication.interstitialAd.setAdListener(new InterstitialAdListener());
		}

		// 広告表示する, 未読込の場合は banner を読込む
		if (MyApplication.interstitialAd != null) {
			// The interstitial is shown only if already loaded. Otherwise only the bottom banner
			// is requested, and the interstitial itself is not loaded here.
			if (MyApplication.interstitialAd.isLoaded()) {
				try {
					MyApplication.interstitialAd.show();

					// A show from this path resets the counters to their first state. The settings
					// drawer close path increments interstitialCount instead.
					MyApplication.bannerElapsed = 0;
					MyApplication.interstitialCount = 0;
					MyApplication.bannerDelay = MyApplication.bannerDelayFirst;
				} catch (Exception e1) {
					// If showing fails, the counters are left unchanged and no banner is
					// requested.
					return ;
				}

				return ;
			} else {
				// Start loading the ad.
				loadBannerAd();
			}
		}
	}

	//
	//ＥＸＩＴ　DIALOG
	private void showExitDialog() {

		// In limited mode the count is not incremented, but it is still saved.
		if (! MyApplication.limitedMode) {
			// 終了回数をインクリメント
			MyApplication.exitCount ++;
		}
		// 終了回数を保存する
		MyApplication.saveExitCount(MyApplication.exitCount);

		//
		// 自動評価の条件確認
		if (MyApplication.autoRatePending) {
			// The rating dialog can appear only on exits numbered autoRateExitCount through
			// autoRateExitCount+4. For example, with 10 it can appear on exits 10 to 14. Once
			// shown, the pending flag is saved as false, so it does not return.
			if (MyApplication.exitCount > (MyApplication.autoRateExitCount - 1)) {

				if (MyApplication.exitCount < (MyApplication.autoRateExitCount + 5)) {

					// 評価済み
					MyApplication.autoRatePending = false;
					// preference に保存する
					MyApplication.saveAutoRatePending(MyApplication.autoRatePending);

					// 星ダイアログを表示する
					showAutoRateDialog();

					// This press shows the rating dialog instead of the exit dialog. The next
					// press goes through the checks again.
					return;
				}
			}
		}

		// more app dialog 表示条件確認
		if (MyApplication.moreAppsPending) {

			// More-apps has no upper bound: any exit at or after moreAppsExitCount shows it once,
			// and then it is saved as done.
			if (MyApplication.exitCount >= MyApplication.moreAppsExitCount) {

				// more app dialog 表示済み
				MyApplication.moreAppsPending = false;
				// preference に保存する
				MyApplication.saveMoreAppsPending(MyApplication.moreAppsPending);

				// More app dialog を表示する
				showMoreAppsDialog();

				// As with the rating dialog, this press does not show the exit dialog.
				return;

			}
		}

		// The exit choice takes effect only on dismissal. Yes sets exitConfirmed before dismiss,
		// and no, back or a tap outside leave it false.
		DialogPlus dialog = DialogPlus.newDialog(this)
				.setContentHolder(new ViewHolder(R.layout.dialog_exit_app))
				.setGravity(Gravity.CENTER)
				.setCancelable(true)
				.setContentWidth(LayoutParams.WRAP_CONTENT)
				.setContentHeight(LayoutParams.WRAP_CONTENT)
				.setMargin(0, 0, 0, 0)
				.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener(){

					@Override
					public void onDismiss(DialogPlus dialog) {

						// Confirmed exits finish the activity. Any other dismissal reloads both ad
						// types through refreshAds.
						if (exitConfirmed) {

							// 終了が確認された場合は　終了
							finish();
						} else {
							//Load interstitial & banner ads  here
							refreshAds();
						}
					}
				})
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener(){

					// 「YES」「ＮＯ」ボタンが押された
					@Override
					public void onClick(DialogPlus dialog, View view) {

						// Views other than the two buttons return early, so the dialog stays open.
						switch (view.getId()) {
							case R.id.dialog_exit_app_yes:
								TextView exitYesTextView = (TextView)view;
								exitYesTextView.setTextColor(Color.WHITE);
								exitYesTextView.setBackgroundColor(getResources().getColor(R.color.dialog_confirm_button_pressed));

								// 終了確認の flag を立てる
								exitConfirmed = true;
								break;

							case R.id.dialog_exit_app_no:
								TextView exitNoTextView = (TextView)view;
								exitNoTextView.setTextColor(Color.WHITE);
								exitNoTextView.setBackgroundColor(getResources().getColor(R.color.dialog_confirm_button_pressed));

								break;
							default:
								return;
						}

						dialog.dismiss();
					}
				})
				.create();

		// admob 広告を貼付ける
		showMidBannerAd(dialog.getHolderView());

		// The mid banner is attached before show(), while the dialog's view is built but not yet
		// displayed. An OutOfMemoryError during show is logged and the app exits.
		try {
			dialog.show();
		} catch (OutOfMemoryError e) {
			// 原因確認　＆　保存する
			Log.e("mylog", "■■Error 2006");
			// アプリ終了
			finish();
			System.exit(0);
		}
	}

	// View drawerの初期化
	private void initSettingsDrawer() {
		// The settings drawer is optional in the layout. Without it, nothing is published, but
		// onBackPressed and SettingsReturnListener read MyApplication.settingsDrawer without a
		// null check, so they assume it exists.
		settingsDrawer = (FullDrawerLayout)findViewById(R.id.drawer_layout_yuuPlayer);

		if (settingsDrawer == null) {
			return;
		}

		// MyApplication にセットする
		MyApplication.settingsDrawer = settingsDrawer;

		// DrawerListner を加える
		settingsDrawer.addDrawerListener(new MainDrawerListener());

		// drawer lock mode をセットする　＝＝＞ Drawer一時的に無効
		settingsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

	}

	/**
	 * 　オーディオ再生
	 */
	private void playCurrent() {

		// 選択したオーディオを再生
		MyApplication.playVideoAt(MyApplication.currentPosition);
	}

	/**
	 * 繰り返し再生モードを変更する
	 */
	private void cycleRepeatMode() {

		// Cycles through sequence, then shuffle, then loop, then sequence, updating the icon and
		// showing a toast at each step. An unknown mode is left unchanged.
		if (MyApplication.playMode == MyApplication.playModeSequence) {
			// シーケンス再生
			MyApplication.playMode = MyApplication.playModeShuffle;
			// playStatusButton is set in initViews, which must run before any mode change.
			playStatusButton.setBackgroundResource(R.drawable.image_icon_playbar_random);
			
			// メッセージを表示する 
			Toast.makeText(this, getResources().getString(R.string.play_bar_shuffle_on), Toast.LENGTH_SHORT).show();
			
		} else if (MyApplication.playMode == MyApplication.playModeShuffle) {
			// ランダム
			MyApplication.playMode = MyApplication.playModeLoop;
			playStatusButton.setBackgroundResource(R.drawable.image_icon_playbar_loop);
			
			// メッセージを表示する 
			Toast.makeText(this, getResources().getString(R.string.play_bar_single_loop_on), Toast.LENGTH_SHORT).show();

		} else if (MyApplication.playMode == MyApplication.playModeLoop) {
			//　単曲
			MyApplication.playMode = MyApplication.playModeSequence;
			playStatusButton.setBackgroundResource(R.drawable.image_icon_playbar_sequence);
			
			// メッセージを表示する 
			Toast.makeText(this, getResources().getString(R.string.play_bar_sequence_on), Toast.LENGTH_SHORT).show();

		} else {

			return;
		}
	}

	/**
	 * フィルタを追加
	 * @param query 入力文字列
	 */
	public void applySearchQuery(String query) {

		// Returns when no list adapter has been published. The search always goes through
		// searchVideos, whatever tab is shown, while refreshList chooses its query by tab.
		if (MyApplication.videoListAdapter == null) {
			return;
		}

		// list の内容を更新する
		Cursor cursor = MyApplication.database.searchVideos(query);

		//（String）list の内容を更新する
		MyApplication.videoListAdapter.changeCursor(cursor);

		// リスト更新
		MyApplication.videoListAdapter.notifyDataSetChanged();
	}

	/**
	 * Favoriteタブが選択された
	 * @param index 0:Favoriteタブ　1:全部タブ
	 */
	public void selectTab(int index) {

		// アニメーション
		ScaleAnimation scaleOutAnim = new
		ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Both animations scale about the view centre over 500 ms: the out animation shrinks from
		// full size to nothing, and the in animation grows from nothing to full size.
		scaleOutAnim.setDuration(500);

		ScaleAnimation scaleInAnim = new
		ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleInAnim.setDuration(500);

		// 未選択カラーにする
		favoritesTab.setTextColor(getResources().getColor(R.color.text_tab_unselected));
		// Both tabs are reset to unselected first, so only the chosen one ends up highlighted.
		allSoundsTab.setTextColor(getResources().getColor(R.color.text_tab_unselected));
		//
		favoritesBackground.setVisibility(View.INVISIBLE);
		allSoundsBackground.setVisibility(View.INVISIBLE);

		// currentTab still holds the previous tab here, because showTabFragment updates it inside
		// each case. So the out animation plays only when the tab actually changes.
		switch(index) {
			case 0: // Favoriteタブが選択された
				// animation
				if (MyApplication.currentTab == 1) {
					// 前に選択していた
					allSoundsBackground.startAnimation(scaleOutAnim);
				}
				// favorite tab color
				favoritesTab.setTextColor(getResources().getColor(R.color.text_tab_selected));
				//
				favoritesBackground.startAnimation(scaleInAnim);
				favoritesBackground.setVisibility(View.VISIBLE);
				// fragment を表示する
				showTabFragment(0);
				break;

			case 1:// 全部タブが選択された
				// animation
				if (MyApplication.currentTab == 0) {
					// 前に選択していた
					favoritesBackground.startAnimation(scaleOutAnim);
				}
				// allsounds tab color
				allSoundsTab.setTextColor(getResources().getColor(R.color.text_tab_selected));

				//
				allSoundsBackground.startAnimation(scaleInAnim);
				allSoundsBackground.setVisibility(View.VISIBLE);
				// fragment を表示する
				showTabFragment(1);

				break;

			default: // その他の場合
				break;
		}

	}

	/**
	 * 指定した番号の動画に移動する
	 * @param i 移動先の種類
	 */
	public void showMoveDialog(final int i) {

		// dialog を表示する
		DialogPlus dialog = DialogPlus.newDialog(this)
				.setContentHolder(new ViewHolder(R.layout.dialog_move_to_video))
				.setGravity(Gravity.CENTER)
				.setCancelable(true)
				.setContentWidth(LayoutParams.WRAP_CONTENT)
				.setContentHeight(LayoutParams.WRAP_CONTENT)
				.setMargin(0, 0, 0, 0)
				.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener(){

					// Every dismissal of the move dialog reloads both ad types, whichever button
					// was used.
					@Override
					public void onDismiss(DialogPlus dialog) {

						// ＡｄＭｏｂバナーを再読込みする
						refreshAds();

					}
				})
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener(){

					// 「YES」「ＮＯ」ボタンが押された
					@Override
					public void onClick(DialogPlus dialog, View view) {

						TextView ViewYN;
						switch (view.getId()) {
							// Yes closes the main drawer and switches to the all tab, which
							// rebuilds the list after the database move made when the dialog was
							// built.
							case R.id.dialog_plus_yes:

								ViewYN = (TextView)view;
								ViewYN.setTextColor(Color.WHITE);
								ViewYN.setBackgroundColor(getResources().getColor(R.color.dialog_confirm_button_pressed));

								// drawer を閉じる
								if (mainDrawer != null) {
									mainDrawer.closeDrawers();
								}
								// 全部ページをスタート
								selectTab(1);

								break;

							case R.id.dialog_plus_no:
								ViewYN = (TextView)view;
								ViewYN.setTextColor(Color.WHITE);
								ViewYN.setBackgroundColor(getResources().getColor(R.color.dialog_confirm_button_pressed));
								// No only resets lastMoveIndex.
								MyApplication.lastMoveIndex = -1;

								break;

							default:
								return;
						}
						// ダイアログを閉じる
						dialog.dismiss();
					}
				})
				.create();

		// dialog.getHolderView() returns the dialog's root view. The texts are filled in before show().
		TextView dialogAllMessage   = (TextView) dialog.getHolderView().findViewById(R.id.dialog_plus_title_message);
		// Either text view may be missing from the layout, which is why both are null-checked
		// before use.
		TextView dialogBodyMessage  = (TextView) dialog.getHolderView().findViewById(R.id.dialog_plus_body_message);

		// These defaults cover indices outside 0 to 5, which move nothing and show the new-video
		// texts.
		String   allMessage         = this.getString(R.string.menuMoveNew);
		String   bodyMessage        = this.getString(R.string.menuMoveVideo_0_body);

		// 移動：最後の index 移動 を初期化する
		MyApplication.lastMoveIndex = -1;

		// i comes from the six move listeners. 0 is the newest entry, and 1 to 5 call moveToIndex
		// with 1000 times i; for example, 3 calls moveToIndex(3000).
		switch(i) {

			case 0:		// new video
				allMessage = getString(R.string.menuMoveNew);
				bodyMessage = getString(R.string.menuMoveVideo_0_body);
				// The database jump runs as soon as the dialog is built, not when yes is pressed.
				// No clears it again; cancelling does not undo it.
				MyApplication.database.moveToNewest();
				break;

			case 1:		// 1000
				allMessage = getString(R.string.menuMoveVideo1000);
				bodyMessage = getString(R.string.menuMoveVideo_1_body);
				MyApplication.database.moveToIndex(1000);
				break;

			case 2:		// 2000
				allMessage = getString(R.string.menuMoveVideo2000);
				bodyMessage = getString(R.string.menuMoveVideo_2_body);
				MyApplication.database.moveToIndex(2000);
				break;

			case 3:		// 3000
				allMessage = getString(R.string.menuMoveVideo3000);
				bodyMessage = getString(R.string.menuMoveVideo_3_body);
				MyApplication.database.moveToIndex(3000);
				break;

			case 4:		// 4000
				allMessage = getString(R.string.menuMoveVideo4000);
				bodyMessage = getString(R.string.menuMoveVideo_4_body);
				MyApplication.database.moveToIndex(4000);
				break;

			case 5:		// 5000
				allMessage = getString(R.string.menuMoveVideo5000);
				bodyMessage = getString(R.string.menuMoveVideo_5_body);
				MyApplication.database.moveToIndex(5000);
				break;

			default:
				break;
		}

		if (dialogAllMessage != null) {
			dialogAllMessage.setText(allMessage);
		}
		if (dialogBodyMessage != null) {
			dialogBodyMessage.setText(bodyMessage);
		}

		// Goes through MyApplication.mainActivity, which initViews set to this activity.
		MyApplication.mainActivity.showMidBannerAd(dialog.getHolderView());

		try {
			dialog.show();
		} catch (OutOfMemoryError e) {
			// 原因確認　＆　保存する
			Log.e("mylog", "■■Error 8001");
			// The catch path finishes through the shared reference and then ends the process.
			if (MyApplication.mainActivity != null) {
				MyApplication.mainActivity.finish();
			}
			System.exit(0);
		}
	}

	/**
	 * AdMob バナー広告を貼り付け
	 */
	public void loadBannerAd() {

		// AdMob ready
		MyApplication.bannerAdReady = true;

		// bannerAdReady is set before the limited-mode check, so it is true even when no banner
		// will load.
		if (MyApplication.limitedMode) {
		    return;
        }

        // admob を表示する linear layout をセットする
        bannerAdLayout = (LinearLayout)findViewById(R.id.linearlayout_banner_ad);
        if (bannerAdLayout == null) {
            return;
        }
        // The layout stays hidden until BannerAdListener.onAdLoaded makes it visible with the new
        // ad, and it stays hidden when there is no network.
        bannerAdLayout.setVisibility(View.INVISIBLE);

        if (isNetworkAvailable()) {
            // インターネット接続確認
            if (bannerAdView != null) {
                // The previous AdView is destroyed before a new one takes its place, so one bottom
                // banner view is in use at a time.
                bannerAdView.destroy();
                bannerAdView = null;
            }

            // smart banner を使う
            bannerAdView = new AdView(this);
            // SMART_BANNER sizes the ad to the screen width.
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            // admob が提供した　ID
            bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerAdView.setAdListener(new BannerAdListener());
            // Loading is asynchronous. The result arrives in BannerAdListener.
            bannerAdView.loadAd(buildAdRequest());
        }
	}

	// ＡｄＭｏｂの広告リクエストを作成する
	public AdRequest buildAdRequest() {

		// A plain request with no extra options, used by both banner loaders.
		return new AdRequest.Builder().build();
	}
	// マーケットで会社が発行したアプリ一覧を見る
	public void openMarket() {

		// ACTION_VIEW on a market: URI opens a store app. With none installed, startActivity
		// throws, and the catch shows a message dialog instead.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
		try {
			startActivity(intent);
		} catch (Exception e) {
			// 原因確認　＆　保存する
			Log.e("mylog", "■■Error 2005");
			// メッセージ窓を表示する
			new MessageDialog(this).show(
					getString(R.string.link_failed), R.drawable.icon_cry1);
		}

	}

	/**
	 * 広告を再読込みする
	 */
	public void refreshAds() {

		// Requests the mid banner first and then the bottom banner. Both loaders also check
		// limited mode themselves.
		if (MyApplication.limitedMode) {
			return;
		}

		// Both mid banner & banner ads are needed here
		loadMidBannerAd();
		loadBannerAd();
	}

	/**
	 * AdMob 中の広告を読込む
	 */
	public void loadMidBannerAd() {

		if (MyApplication.limitedMode) {
			return;
		}

		// Cleared before the new request, so showMidBannerAd cannot attach a view whose ad has not
		// loaded.
		midBannerReady = false;

		if (isNetworkAvailable()) {

			// インターネット接続確認
			midBannerAdView = new AdView(MainActivity.this);
			// The mid banner uses the medium rectangle size, unlike the bottom smart banner.
			midBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

			midBannerAdView.setAdUnitId("YOUR_MID_BANNER_AD_UNIT_ID");
			midBannerAdView.setAdListener(new MidBannerAdListener());
			midBannerAdView.loadAd(buildAdRequest());
		}

	}
	/**
	 * Removes the banner from its layout and collapses the layout with GONE. bannerAdView itself
	 * is kept for the next load. Called when the settings drawer opens or closes and when the
	 * player enters fullscreen.
	 */
	public void removeBannerAd() {

		if (bannerAdLayout != null) {
			bannerAdLayout.removeAllViews();
			bannerAdLayout.setVisibility(View.GONE);
		}

	}
	/**
	 * Opens the main drawer from the start edge. This works even while the drawer is locked
	 * closed.
	 */
	public void openDrawer() {

		if (mainDrawer != null) {

			mainDrawer.openDrawer(GravityCompat.START);
		}
	}
	/**
	 * fiveStars dialog
	 */
	public void showFiveStarsDialog() {

		// Built on MyApplication.mainActivity. Yes opens the store page for the app, and no only
		// closes. Dismissal has no side effects here, unlike in the exit dialog.
		DialogPlus dialog = DialogPlus.newDialog(MyApplication.mainActivity)
				.setContentHolder(new ViewHolder(R.layout.dialog_five_stars_new))
				.setGravity(Gravity.CENTER)
				.setCancelable(true)
				.setContentWidth(LayoutParams.WRAP_CONTENT)
				.setContentHeight(LayoutParams.WRAP_CONTENT)
				.setMargin(0, 0, 0, 0)
				.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener(){

					@Override
					public void onDismiss(DialogPlus dialog) {
					}
				})
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener(){

					// 「YES」「ＮＯ」ボタンが押された
					@Override
					public void onClick(DialogPlus dialog, View view) {

						// Other clicked views return without dismissing.
						switch (view.getId()) {
						case R.id.dialog_plus_yes:
							TextView pageYesTextView = (TextView)view;
							pageYesTextView.setTextColor(Color.WHITE);
							pageYesTextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							Intent intent = new Intent(Intent.ACTION_VIEW);
							// As in openMarket, a missing market app shows a failure message instead of a crash.
							intent.setData(Uri.parse("market://details?id=com.example.sampleapp"));

							try {
								startActivity(intent);
							} catch (Exception e) {
								new MessageDialog(MainActivity.this).show(
										getString(R.string.link_failed), R.drawable.icon_cry1);
							}
							break;

						case R.id.dialog_plus_no:
							TextView pageNoTextView = (TextView)view;
							pageNoTextView.setTextColor(Color.WHITE);
							pageNoTextView.setBackgroundColor(getResources().getColor(R.color.dialog_confirm_button_pressed));
							break;
						default:
							return;
						}

						dialog.dismiss();

					}
				})
				.create();

		// An OutOfMemoryError while showing is logged and ends the app, as in the other dialogs.
		try {
			dialog.show();
		} catch (OutOfMemoryError e) {
			// 原因確認　＆　保存する
			Log.e("mylog", "■■Error 2012");
			// アプリ終了
			finish();
			System.exit(0);
		}

		return;
	}

	/**
	 * 音声認識機能を使用できるかどうか判断
	 * @return 使用できる場合は true
	 */
	boolean hasSpeechRecognizer() {
		// Returns true when at least one installed activity handles ACTION_RECOGNIZE_SPEECH. It is
		// checked before voice input starts, so startActivityForResult has a target.
		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> activities = pm.queryIntentActivities(
		new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		return (activities.size() > 0);
	}

	/**
	 * 音声認識の結果を受け取ってフィルタする
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the voice search started in initSearchView. The first recognition
		// candidate is put into the search box after focusing it.
		if(requestCode == 0 && resultCode == RESULT_OK) {

			//認識結果を ArrayList で取得
			ArrayList<String> candidates = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			searchView.setSearchFocused(true);
			searchView.setSearchText(candidates.get(0));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 戻るキーが押された
	 */
	@Override
	public void onBackPressed() {

		// Back is handled in order: leave fullscreen, close the settings drawer, close the main
		// drawer, otherwise start the exit flow.
		final boolean drawerIsOpen = MyApplication.settingsDrawer.isDrawerOpen(Gravity.RIGHT);
		if (MyApplication.isFullscreen) {

			if (MyApplication.youTubePlayer != null) {
				try {
					MyApplication.youTubePlayer.setFullscreen(false);
				} catch (IllegalStateException e) {
					// 原因確認　＆　保存する
					Log.e("mylog", "■■Error 2002");
					// アプリ終了
					finish();
					System.exit(0);
				}
			}
			// Leaving fullscreen consumes the press, even when no player exists.
			return;

		} else if (drawerIsOpen) {

			MyApplication.settingsDrawer.closeDrawers();
			// Closing the settings drawer with back also clears the selected video id and notifies
			// MyApplication, the same steps as the return button.
			MyApplication.currentVideoId = -1;
			MyApplication.onSettingsDrawerClosed();

		} else if (mainDrawer.isDrawerOpen(GravityCompat.START)) {

			// Reached only when the main drawer is open.
			if (mainDrawer != null) {
				mainDrawer.closeDrawers();
			}
		} else {

			// 終了ダイアログを表示
			showExitDialog();
		}
	}
	/**
	 * Favorite or AllSound クリックされた
	 */
	@Override
	public void onClick(View v) {
		// View IDの確認
		switch (v.getId()) {
			// Search is closed before switching, so the new list starts unfiltered.
			case R.id.textview_favorites_tab:

				// close search view
				closeSearch();
				// Favorite タブが選択された
				selectTab(0);
				break;

			case R.id.textview_all_sounds_tab:

				// close search view
				closeSearch();
				// All Sounds タブが選択された
				selectTab(1);

				break;

		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//activity_mainをViewとして構築
		setContentView(R.layout.activity_main);

		// 画面スリープ阻止　キープ
		Window window = this.getWindow();
		// Keeps the screen on while this activity's window is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// database が無い場合はアプリ終了
		if (MyApplication.database == null) {
			// アプリの終了
			finish();
			// Without a database there is nothing to list, so the activity finishes and the
			// process exits.
			System.exit(0);
		}
		// The database gets a reference back to this activity.
		MyApplication.database.mainActivity = this;

		// fragment の初期化
		fragmentManager = getSupportFragmentManager();

		// インターネット状態の確認用
		connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

		// View の初期化
		initViews();

		// All Sound タブを選択する状態を表示する
		selectTab(1);
		// youtube fragment の表示
		showTabFragment(2);

		// 中バナー広告を読込む
		loadMidBannerAd();

		// InterstitialAdを表示する
		showInterstitialAd();

		// Runs after the views, fragments and ad requests are set up.
		MyApplication.onMainActivityCreated();

		//自動評価の条件確認
		if (MyApplication.autoRatePending) {

			// The auto-rate and more-apps checks at startup run only while their pending flags are
			// still set.
			MyApplication.checkAutoRate();
		}

		// more app dialog 表示条件確認
		if (MyApplication.moreAppsPending) {

			MyApplication.checkMoreApps();
		}
	}
	@Override
	protected void onDestroy() {
		// The static banner is destroyed together with the activity.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
		AppExitHelper.release();
	}
	@Override
	protected void onPause() {
		if (bannerAdView != null) {
			// The banner is paused before super.onPause and resumed after super.onResume.
			bannerAdView.pause();
		}
		super.onPause();

		// 再生中の場合は一時停止する
		if (MyApplication.youTubePlayer != null) {

			// A playing video is paused when the activity pauses. Here a player exception is only
			// logged, and isPlaying then stays true.
			if (MyApplication.isPlaying) {

				try {
					MyApplication.youTubePlayer.pause();
					MyApplication.isPlaying = false;
				} catch (IllegalStateException e) {
					// 原因確認　＆　保存する
					Log.e("mylog", "■■Error 2015");
				}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (bannerAdView != null) {
			bannerAdView.resume();
		}
		// Both resume flags are cleared each time the activity returns to the foreground.
		MyApplication.resumeCheckPending = false;
		MyApplication.resumeUpdatePending = false;

		// A cancelled earlier exit cannot carry a stale confirmation into the next exit dialog.
		exitConfirmed = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 　Drawer Listener、開閉後、有効無効を変更する
	 */
	class DrawerLockListener implements DrawerLayout.DrawerListener {

		/**
		 * State and slide events are ignored. Only opening and closing change the lock mode of the
		 * main drawer.
		 */
		@Override
		public void onDrawerStateChanged(int newState) {
		}
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		// view が開いたあと
		@Override
		public void onDrawerOpened(View drawerView) {

			// drawer をロック解除
			mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}

		// view が閉じた後
		@Override
		public void onDrawerClosed(View drawerView) {

			// drawer ロック
			mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		}
	}

	// Drawerメニュー　開閉切替えのListener
	class DrawerToggleListener implements OnClickListener {

		public DrawerToggleListener() {
		}

		@Override
		public void onClick(View v) {
			// メニューバーの閉じる画像が押された
			// Drawerメニュー表示非表示切替え
			if (mainDrawer != null) {

				// If the drawer is open, all drawers close; otherwise it opens from the start
				// edge.
				if(mainDrawer.isDrawerOpen(GravityCompat.START)) {

					mainDrawer.closeDrawers();
				} else {

					mainDrawer.openDrawer(GravityCompat.START);
				}
			}
		}
	}

	//
	// Setting menuの閉じるイベント
	//
	class SettingsReturnListener implements View.OnClickListener {

		public SettingsReturnListener() {
		}

		@Override
		public void onClick(View v) {

			// Gravity.RIGHT is the settings drawer's edge. Closing also clears currentVideoId and
			// calls onSettingsDrawerClosed.
			if (MyApplication.settingsDrawer.isDrawerOpen(Gravity.RIGHT)) {
				// drawerを閉じる
				MyApplication.settingsDrawer.closeDrawers();

				MyApplication.currentVideoId = -1;

				MyApplication.onSettingsDrawerClosed();
			} else {
				// drawer View を表示する
				MyApplication.settingsDrawer.openDrawer(Gravity.RIGHT);
			}
		}
	}

	//　Drawer メニュー 開閉時リスナー
	class MainDrawerListener implements DrawerLayout.DrawerListener {

		@Override
		public void onDrawerStateChanged(int newState) {
		}
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		/**
		 * Attached to the settings drawer. While open, it is locked open, so it closes only in
		 * code, through back or the return button.
		 */
		@Override
		public void onDrawerOpened(View drawerView) {

			// settings drawer を開いた状態でロック
			MyApplication.settingsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

			// The bottom banner is taken away while the settings drawer is open.
			if (bannerAdView != null) {
				// バナー広告を除去する
				removeBannerAd();
			}
		}

		// view が閉じた後
		@Override
		public void onDrawerClosed(View drawerView) {

			// settings drawer ロック
			MyApplication.settingsDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			// AdMob を除去する
			removeBannerAd();

			// メニューが閉じたら、「終了後一時停止」を「再生」に変更
			MyApplication.videoEnded  = false;

			//　メニューが閉じた時、動画を自動一時停止
			if (MyApplication.youTubePlayer != null) {

				// Closing the settings drawer pauses the player. An exception here ends the app.
				try {
					MyApplication.youTubePlayer.pause();
				} catch (IllegalStateException e) {
					// 原因確認　＆　保存する
					Log.e("mylog", "■■Error 2008");
					// アプリ終了
					finish();
					System.exit(0);
				}
			}

			// The position is reset to 0, so the next play button press takes togglePlayPause's
			// start-from-list path instead of resuming.
			MyApplication.playbackStopped = true;
			MyApplication.playbackPosition = 0;
			MyApplication.isPlaying = false;

			// praybar の状態を変更
			MyApplication.updatePlayBar();

			// Cleared on each close, so while playback is restricted, VideoFragment's playing and
			// error callbacks ignore events until something sets it again.
			MyApplication.restrictedPlaybackAllowed = false;

			//Interstitial ad を表示
			if (MyApplication.interstitialEnabled) {

				// An interstitial is shown here only if interstitials are enabled and one is
				// already loaded. Every other case falls back to loading the bottom banner.
				if (MyApplication.interstitialAd != null)  {
					if (MyApplication.interstitialAd.isLoaded()) {
						try {
							MyApplication.interstitialAd.show();

							MyApplication.bannerElapsed = 0;

							// display
							MyApplication.interstitialCount ++;

							// The banner delay grows with the interstitials shown. Count 0 becomes
							// 1 and gives bannerDelaySecond; 1 becomes 2 and gives bannerDelayMax,
							// as do all later shows.
							if (MyApplication.interstitialCount >= 2) {
								// ＭＡＸ秒後に、banner広告を表示
								MyApplication.bannerDelay = MyApplication.bannerDelayMax;
							} else if (MyApplication.interstitialCount >= 1) {
								MyApplication.bannerDelay = MyApplication.bannerDelaySecond;
							}else if (MyApplication.interstitialCount >= 0) {
								// ＭＩＤ秒後に、banner広告を表示
								MyApplication.bannerDelay = MyApplication.bannerDelayFirst;
							} else {
								return ;
							}
						} catch (Exception e) {
							// If showing fails, the delay keeps its old value and no banner is
							// requested.
							return ;
						}
					} else {
						// Start loading the ad.
						loadBannerAd();
					}
				} else {
					// Start loading the ad.
					loadBannerAd();
				}
			} else {
				// Start loading the ad.
				loadBannerAd();
			}
		}
	}

	//
	class BannerAdListener extends AdListener {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);

			// Failed to receive
			// Admob を表示しない
			if (bannerAdLayout != null) {
				// On failure the layout is emptied and hidden, so no blank ad area remains.
				bannerAdLayout.removeAllViews();
				bannerAdLayout.setVisibility(View.INVISIBLE);
			}

			switch(errorCode) {

	            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	                break;

	            case AdRequest.ERROR_CODE_INVALID_REQUEST: 
	                break;

	            case AdRequest.ERROR_CODE_NETWORK_ERROR: 
	                break;

	            case AdRequest.ERROR_CODE_NO_FILL: 
	                break;

			}

		}
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

            // The ad is attached only while bannerAdReady is set, and loadBannerAd sets it.
            if (bannerAdLayout != null && MyApplication.bannerAdReady) {
                // Display
            	try {
            		bannerAdLayout.setVisibility(View.VISIBLE);
					bannerAdLayout.removeAllViews();
					// addView throws IllegalStateException if bannerAdView still has another
					// parent. That is logged, and the layout stays visible but empty.
					bannerAdLayout.addView(bannerAdView);
				} catch (IllegalStateException e) {
					// 原因確認　＆　保存する
					Log.e("mylog", "■■Error 2004");
				}
            }

		}
		@Override
		public void onAdOpened() {
			super.onAdOpened();

		}
	}

	/**
	 * 中バナー広告のイベント
	 */
	class MidBannerAdListener extends AdListener {

		@Override
		public void onAdClosed() {
			// Once the user has interacted with the ad, it is not offered to another dialog.
			super.onAdClosed();

			// 以降は　ready にしない
			midBannerReady = false;

		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);

			// Failed to receive
			midBannerReady = false;

			switch(errorCode) {

	            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	                break;

	            case AdRequest.ERROR_CODE_INVALID_REQUEST: 
	                break;

	            case AdRequest.ERROR_CODE_NETWORK_ERROR: 
	                break;

	            case AdRequest.ERROR_CODE_NO_FILL: 
	                break;

			}
		}
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();

			// ready 状態をクリア
			midBannerReady = false;

		}
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

			// Marks the ad usable for the next showMidBannerAd call.
			if (midBannerAdView != null) {

				// ready にする
				midBannerReady = true;
			}

		}
		@Override
		public void onAdOpened() {
			super.onAdOpened();

			// 以降は　ready にしない
			midBannerReady = false;

		}
	}

	/**
	 * インタースティシャル広告のイベント
	 */
	class InterstitialAdListener extends AdListener {

		@Override
		public void onAdClosed() {
			// Closing an interstitial requests a new bottom banner.
			super.onAdClosed();

			// banner 広告を表示する
			loadBannerAd();

		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);

			// Failed to receive

			switch(errorCode) {

	            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	                break;

	            case AdRequest.ERROR_CODE_INVALID_REQUEST: 
	                break;

	            case AdRequest.ERROR_CODE_NETWORK_ERROR: 
	            	break;

	            case AdRequest.ERROR_CODE_NO_FILL: 
	                break;

			}

		}
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();

		}
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

		}
		@Override
		public void onAdOpened() {
			super.onAdOpened();

		}
	}
	
	/**
	 * Consumes clicks without acting. It is used on the drawer title.
	 */
	class NoOpClickListener implements OnClickListener {
 
		@Override
		public void onClick(View v) {
		}
	}
	/**
	 * Shared by the search icon and the search title. It clears the old query, sets a hint for the
	 * current tab, shows the search view and focuses it.
	 */
	class SearchClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// 検索画像が押された
			if (searchView != null) {

				// search view 初期化クリア
				searchView.clearQuery();
				// hint 文言をセットする
				CharSequence text   = "";

				// Tab 1 gets the all-videos hint and tab 0 the favorites hint. Any other value
				// leaves the hint empty.
				if (MyApplication.currentTab == 1) {
					text = getResources().getText(R.string.searchHintAllVideos);
				}

				if (MyApplication.currentTab == 0) {
					text = getResources().getText(R.string.searchHintFavorites);
				}

				searchView.setSearchHint(text.toString());
				searchView.setVisibility(View.VISIBLE);
				// The search view is made visible before taking focus. setSearchFocused(true) is also
				// used after voice input.
				searchView.setSearchFocused(true);
			}
		}
	}

	/**
	 * FlotingSearchView　を初期化
	 */
	public void initSearchView() {

		searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);

		// Without the search view, nothing else here is wired, and closeSearch does nothing.
		if (searchView == null) {
			return;
		}

		searchButton = (ImageView)findViewById(R.id.imageview_search_button);
		searchTitleView = (TextView)findViewById(R.id.textview_search_title);

		// The icon and title are wired only if both exist.
		if ((searchButton != null) && (searchTitleView != null)) {
			searchButton.setOnClickListener(new SearchClickListener());
			searchTitleView.setOnClickListener(new SearchClickListener());
		}

		// リナー登録
		searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {

			@Override
			public void onActionMenuItemSelected(MenuItem item) {	 
	             // Only the voice item acts. It starts recognition with request code 0, which
	             // onActivityResult matches.
	             if (item.getItemId() == R.id.voice_search) {//ツールバーにあるアイコンを押したら

	                    if(hasSpeechRecognizer()){
	                    	
	                        //音声認識Intentの生成
	                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

	                        //言語モデル
	                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, 
	                        		RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	                        startActivityForResult(intent, 0);
	                    }
	                }
	            }

			});

		// リナー登録
		searchView.setOnLeftMenuClickListener(new FloatingSearchView.OnLeftMenuClickListener() {

			@Override
			public void onMenuOpened() {
			}
			@Override
			public void onMenuClosed() {
				// Closing the left menu hides the search view without clearing the query or the
				// list filter.
				if (searchView != null) {

					searchView.setVisibility(View.INVISIBLE);
				}
			}
		});

		// リナー登録
		searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {

			@Override
			public void onHomeClicked() {

				if (searchView != null) {

					// Home closes search and then reloads the unfiltered list for the current tab.
					closeSearch();

					// 初期状態のリストに戻す
					refreshList();
				}
			}
		});

		// リナー登録
		searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {

			// Each text change filters the list. The text is stored, trimmed and passed to
			// applySearchQuery. For example, " rock " becomes "rock", and an empty string skips
			// trimming and searches for "".
			@Override
			public void onSearchTextChanged(String oldQuery, String newQuery) {

				// 検索文字列の設定変更
				MyApplication.searchQuery = newQuery;

				// 入力情報がある場合
				if (MyApplication.searchQuery.length() > 0) {

					// 前後の空白事項を除く
					MyApplication.searchQuery = MyApplication.searchQuery.trim();
				}

				//フィルタする
				applySearchQuery(MyApplication.searchQuery);
			}
		});

		// リナー
		searchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {

			// Clearing the text needs no handling here, because the text change listener already
			// receives the empty query.
			@Override
			public void onClearSearchClicked() {
			}
		});

		// リナー登録
		searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {

			@Override
			public void onFocus() {
			}
			@Override
			public void onFocusCleared() {

				// Losing focus with an empty query closes the search. A non-empty query keeps the
				// view open and the list filtered.
				if (searchView != null) {
					if (searchView.getQuery().length() == 0) {

						// close search view
						closeSearch();

					} else {
						return;
					}
				}
			}
		});

	}
	/**
	 * search view を閉じる
	 */
	public void closeSearch() {

		// Hides, unfocuses and clears the search view and MyApplication.searchQuery, but leaves
		// the list adapter as it is. Callers that need the full list call refreshList afterwards,
		// as the home action does.
		if (searchView == null) {
			return;
		}

		// set invisible
		searchView.setVisibility(View.INVISIBLE);

		searchView.setSearchFocused(false);

		// clear text
		searchView.clearQuery();

		// 検索文字列をクリアする
		MyApplication.searchQuery = "";
	}

	/**
	 * フィルタをクリアーする
	 */
	public void refreshList() {

		// Returns when no list adapter has been published.
		if (MyApplication.videoListAdapter == null) {
			return;
		}

		MyApplication.searchQuery = "";
		// The query depends on the tab: 1 reloads all videos and 0 the favorites. Other values
		// keep the current cursor and only notify the adapter.
		if (MyApplication.currentTab == 1) {

			Cursor cursor = MyApplication.database.queryAllVideos();

			//（String）list の内容を更新する
			MyApplication.videoListAdapter.changeCursor(cursor);
		}
		if (MyApplication.currentTab == 0) {

			Cursor cursor = MyApplication.database.queryFavorites();

			//（String）list の内容を更新する
			MyApplication.videoListAdapter.changeCursor(cursor);
		}

		// リスト更新
		MyApplication.videoListAdapter.notifyDataSetChanged();
	}
	//
	// 自動評価用　ＤＩＡＬＯＧ
	//
	public void showAutoRateDialog() {

		// The five rating buttons map to handleRateResult(1) through (5). The dismiss listener
		// then opens the five-star dialog if the rating met the threshold, clearing the request
		// first so that dialog shows once.
		DialogPlus dialog = DialogPlus.newDialog(MyApplication.mainActivity)
				.setContentHolder(new ViewHolder(R.layout.dialog_auto_rate_app))
				.setGravity(Gravity.CENTER)
				.setCancelable(true)
				.setContentWidth(LayoutParams.WRAP_CONTENT)
				.setContentHeight(LayoutParams.WRAP_CONTENT)
				.setMargin(0, 0, 0, 0)
				.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener(){

					@Override
					public void onDismiss(DialogPlus dialog) {

						if (MyApplication.showFiveStarsRequested) {
							MyApplication.showFiveStarsRequested = false;
							// 五星ダイヤログを表示
							showFiveStarsDialog();

						} else {
							// 表示しない場合の処理

						}

						return;
					}
				})
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener(){

					// 評価ボタンが押された
					@Override
					public void onClick(DialogPlus dialog, View view) {

						// Other clicked views return early and leave the dialog open.
						switch (view.getId()) {
						case R.id.dialog_auto_rate_app_a1:
							TextView page1TextView = (TextView)view;
							page1TextView.setTextColor(Color.WHITE);
							page1TextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							handleRateResult(1);
							break;

						case R.id.dialog_auto_rate_app_a2:
							TextView page2TextView = (TextView)view;
							page2TextView.setTextColor(Color.WHITE);
							page2TextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							handleRateResult(2);
							break;

						case R.id.dialog_auto_rate_app_a3:
							TextView page3TextView = (TextView)view;
							page3TextView.setTextColor(Color.WHITE);
							page3TextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							handleRateResult(3);
							break;

						case R.id.dialog_auto_rate_app_a4:
							TextView page4TextView = (TextView)view;
							page4TextView.setTextColor(Color.WHITE);
							page4TextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							handleRateResult(4);
							break;

						case R.id.dialog_auto_rate_app_a5:
							TextView page5TextView = (TextView)view;
							page5TextView.setTextColor(Color.WHITE);
							page5TextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							handleRateResult(5);
							break;

						default:
							return;
						}

						dialog.dismiss();

					}
				})
				.create();

		// An OutOfMemoryError while showing is logged and ends the app.
		try {
			dialog.show();
		} catch (OutOfMemoryError e) {
			// 原因確認　＆　保存する
			Log.e("mylog", "■■Error 2013");
			// アプリ終了
			finish();
			System.exit(0);
		}
	}

	/**
	 * AdMob Mid AD を貼付ける
	 */
	public void showMidBannerAd(View view) {

		// Limited mode and a missing view both leave the dialog without an ad.
		if (MyApplication.limitedMode) {
			return;
		}

		if (view == null) {
			return;
		}

		// Only a loaded, unused mid banner is attached. The flag is cleared first, so the same ad
		// is not placed in a second dialog.
		if (midBannerReady) {

			midBannerReady = false;

			// Both containers must exist in the given dialog layout; otherwise the ad is skipped,
			// although the ready flag has already been used up.
			midBannerAllLayout = (LinearLayout)view.findViewById(R.id.linearlayout_mid_banner_all_layout);
			midBannerContainer = (LinearLayout)view.findViewById(R.id.linearlayout_mid_banner_container);

			if ((midBannerAllLayout != null) && (midBannerContainer != null)) {

				// bottom banner
				if (bannerAdLayout != null) {
					// The bottom banner is removed while a dialog shows the mid banner, so only
					// one of them is visible. The move dialog's dismissal and an unconfirmed exit
					// reload it through refreshAds.
					bannerAdLayout.removeAllViews();
					bannerAdLayout.setVisibility(View.INVISIBLE);
				}

				// middle banner
				midBannerAllLayout.setVisibility(View.VISIBLE);

				// The container is emptied first. addView throws IllegalStateException if the ad
				// view is still attached to an earlier dialog's container, and that is logged.
				midBannerContainer.removeAllViews();
				if (midBannerAdView != null) {
					// Display now
					try {
						midBannerContainer.addView(midBannerAdView);
					} catch (IllegalStateException e) {
						// 原因確認　＆　保存する
						Log.e("mylog", "■■Error 2007");
					}
				}
			}
		}
	}

	/**
	 * 　インナーclass
	 * settings menu の　contact us クリック
	 */
	class ContactUsClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The subject is the subject text followed by the app name in single quotes.
			String CONTACT_REASON = getResources().getString(R.string.email_subjcet_about)
					+ '\''
					+ getResources().getString(R.string.app_name)
					+ '\'';

			// 受信するアドレス
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
			// Subject
			intent.putExtra(Intent.EXTRA_SUBJECT, CONTACT_REASON);

			// The message/rfc822 type limits the choice to apps that handle email.
			intent.setType("message/rfc822");
			try {
				// 原因確認　＆　保存する
				Log.e("mylog", "■■Error 2001");
				startActivity(intent);
			} catch (Exception e) {
				// メッセージ窓を表示する
				new MessageDialog(MainActivity.this).show(
						getString(R.string.link_failed), R.drawable.icon_cry1);
			}
		}
	}

	// more apps dialog
	public void showMoreAppsDialog() {

		// Built on MyApplication.mainActivity. Yes opens the publisher search in the store through
		// openMarket, and no only closes.
		DialogPlus dialog = DialogPlus.newDialog(MyApplication.mainActivity)
				.setContentHolder(new ViewHolder(R.layout.dialog_auto_more_app))
				.setGravity(Gravity.CENTER)
				.setCancelable(true)
				.setContentWidth(LayoutParams.WRAP_CONTENT)
				.setContentHeight(LayoutParams.WRAP_CONTENT)
				.setMargin(0, 0, 0, 0)
				.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener(){

					@Override
					public void onDismiss(DialogPlus dialog) {
					}
				})
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener(){

					// 「YES」「ＮＯ」ボタンが押された
					@Override
					public void onClick(DialogPlus dialog, View view) {

						switch (view.getId()) {
						case R.id.dialog_plus_yes:
							TextView yesTextView = (TextView)view;
							yesTextView.setTextColor(Color.WHITE);
							yesTextView.setBackgroundColor(MyApplication.mainActivity.getResources().getColor(R.color.dialog_confirm_button_pressed));

							// openMarket handles a missing store app itself by showing a message
							// dialog.
							openMarket();
							break;

						case R.id.dialog_plus_no:
							TextView noTextView = (TextView)view;
							noTextView.setTextColor(Color.WHITE);
							noTextView.setBackgroundColor(getResources().getColor(R.color.dialog_confirm_button_pressed));

							break;
						default:
							return;
						}

						dialog.dismiss();

					}
				})
				.create();

		// An OutOfMemoryError while showing is logged and ends the app.
		try {
			dialog.show();
		} catch (OutOfMemoryError e) {
			// 原因確認　＆　保存する
			Log.e("mylog", "■■Error 2014");
			// アプリ終了
			finish();
			System.exit(0);
		}
	}

	/**
	 * 　インナーclass
	 * settings menu の　more apps クリック
	 */
	class MoreAppsClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// Goes straight to the store search, while showMoreAppsDialog asks first.
			openMarket();
			return;
		}
	}
	/**
	 * 　インナーclass
	 * setting menu の　share クリック
	 */
	class ShareClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// Shares the app's store page as plain text, with the app name as the subject.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getText(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.example.sampleapp");
			// createChooser lets the user pick the target app each time, titled with the activity
			// title.
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}

	/**
	 * 　インナーclass
	 * setting menu の　move to 5000 クリック
	 */
	class Move5000ClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// 確認ダイアログを表示
			showMoveDialog(5);
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　move to 4000 クリック
	 */
	class Move4000ClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// 確認ダイアログを表示
			showMoveDialog(4);
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　move to 3000 クリック
	 */
	class Move3000ClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// 確認ダイアログを表示
			showMoveDialog(3);
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　move to 2000 クリック
	 */
	class Move2000ClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// 確認ダイアログを表示
			showMoveDialog(2);
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　move to 1000 クリック
	 */
	class Move1000ClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// 確認ダイアログを表示
			showMoveDialog(1);
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　move to new クリック
	 */
	class MoveNewClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// 確認ダイアログを表示
			showMoveDialog(0);
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　quit application クリック
	 */
	class QuitClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// Uses the same exit flow as back, so it also counts toward the rating and more-apps
			// thresholds.
			showExitDialog();
			return;
		}
	}
	/**
	 * 　インナーclass
	 * settings menu の　five stars クリック
	 */
	class FiveStarsClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {

			// Opens the rating dialog directly, without the threshold checks used by the exit
			// flow.
			showFiveStarsDialog();
			return;
		}
	}

	/**
	 * youtube video fragment
	 */
	public static final class VideoFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener  {

		/**
		 * Held so it can be released in onDestroy. The same player is also published as
		 * MyApplication.youTubePlayer.
		 */
		private YouTubePlayer  player;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// In limited mode the player is never initialized, so no player is published from here
			// and the playback controls return early while MyApplication.youTubePlayer is null.
			if (! MyApplication.limitedMode)  {
				initialize(MyApplication.youtubeApiKey, this);
			}
		}

		@Override
		public void onDestroy() {
			// Releases the player before the fragment is torn down.
			if (player != null) {
				player.release();
			}
			super.onDestroy();
		}
		@Override
		public void onInitializationFailure(YouTubePlayer.Provider provider,
				YouTubeInitializationResult result) {

			player = null;
			MyApplication.playerInitialized = false;

			// Only the SERVICE_DISABLED result is recorded, as status 1. Other failures just clear
			// the initialized flag.
			if (result.name().equals("SERVICE_DISABLED")) {
				MyApplication.youtubeServiceStatus = 1;
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {

			super.onSaveInstanceState(outState);

			// 子 View の状態保存を無効にする
			View view = getView();
			// Turns off saving each child view's state as part of the fragment's view state.
			if (view instanceof ViewGroup) {

				ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {

					viewGroup.getChildAt(i).setSaveFromParentEnabled(false);
				}
			}
		}

		@Override
		public void onInitializationSuccess(YouTubePlayer.Provider provider,
				YouTubePlayer player, boolean restored) {

			// From here on, togglePlayPause, playPrevious and playNext stop returning early,
			// because MyApplication.youTubePlayer is set.
			this.player = player;
			MyApplication.youTubePlayer = player;

			// フルスクリーン制御フラグをセットする
			MyApplication.youTubePlayer.setFullscreenControlFlags(1);

			// プレイヤーの初期化は、初期化完了リスナーから成功しました
			MyApplication.playerInitialized = true;

			// ビルトイン全画面ボタンを表示
			MyApplication.youTubePlayer.setShowFullscreenButton(true);

			//	一時停止、シークの再生、又はバッファリングのような再生イベント
			MyApplication.youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
				//
				@Override
				public void onBuffering(boolean buffering) {
				}
				@Override
				public void onPaused() {

					// 停止状態
					MyApplication.isPlaying = false;
					// praybar の状態を変更
					MyApplication.updatePlayBar();
					// The paused callback clears isPlaying and refreshes the play bar, so pauses
					// started outside the buttons are also shown.
					MyApplication.onVideoPaused();
				}
				@Override
				public void onPlaying() {

					// While playback is restricted and not allowed, playing events leave isPlaying
					// and the play bar unchanged.
					if (MyApplication.playbackRestricted) {
						if (! MyApplication.restrictedPlaybackAllowed)
						return;
					}

					// 再生状態
					MyApplication.isPlaying = true;
					MyApplication.playbackStopped = false;
					// praybar の状態を変更
					MyApplication.updatePlayBar();
					MyApplication.onVideoPlaying();
				}
				@Override
				public void onSeekTo(int millis) {
				}
				@Override
				public void onStopped() {
				}
			});
			MyApplication.youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
				@Override
				public void onAdStarted() {

				}
				@Override
				public void onError(YouTubePlayer.ErrorReason reason) {

					// Errors are ignored under the same restriction as playing events.
					if (MyApplication.playbackRestricted) {
						if (! MyApplication.restrictedPlaybackAllowed)
						return;
					}

					// loading title を消す
					MyApplication.hideLoadingTitle();

					// After an error, the next video is started automatically, except in loop mode
					// or when lastErrorVideo is already set.
					if ((MyApplication.playMode != MyApplication.playModeLoop) &&
							(MyApplication.lastErrorVideo == null)) {
						// 次の動画を再生
						MyApplication.playNextAfterError();
					}
				}
				@Override
				public void onLoaded(String videoId) {
				}
				@Override
				public void onLoading() {

				}
				@Override
				public void onVideoEnded() {

					// loading title を消す
					MyApplication.hideLoadingTitle();

					// videoEnded is set after handleVideoEnded runs. The play, previous and next
					// buttons and closing the settings drawer clear it again.
					MyApplication.handleVideoEnded();

					MyApplication.videoEnded  = true;
				}
				@Override
				public void onVideoStarted() {
				}
			});

			MyApplication.youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
				@Override
				public void onFullscreen(boolean fullScreen) {

					// The fullscreen state is recorded for onBackPressed. Entering fullscreen
					// removes the bottom banner, and leaving fullscreen does not reload it.
					MyApplication.isFullscreen = fullScreen;

					if (fullScreen) {
						if (MyApplication.mainActivity != null) {
							// バナー広告を除去する
							MyApplication.mainActivity.removeBannerAd();
						}
					}
				}
			});
		}
	}
}
