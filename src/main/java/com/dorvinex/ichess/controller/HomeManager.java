/*
 * A single shared instance holds the home screen's controller state. It is created with the first
 * HomeActivity, and init() must then bind MainController before any game is opened. It starts and
 * keeps the background tasks for sorting, the PGN list, the in-app list, downloads and version
 * checks, and posts start and done messages with a type code to HomeActivity.handler. Opening a
 * PGN goes through MainController.openPgn and records the path in the "last_used" preference. Game
 * lookups search MyApplication.gameFiles.
 */
package com.dorvinex.ichess.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.util.PgnUtils;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.LoadPgnFilesTask;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.db.DatabaseHelper;
import com.dorvinex.ichess.nic.Keys;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.InAppListActivity;
import com.dorvinex.ichess.ui.MainBoard;
import com.dorvinex.ichess.ui.ScoreCardActivity;

import java.util.List;

public class HomeManager {
	private static HomeManager instance;
	public MainController engine;
	public int selectedIndex = 0;
	final HomeActivity activity;
	private boolean initialized;
	public boolean loading;
	private AsyncTask<String, Object, String> sortTask;
	public LoadPgnFilesTask pgnListTask;
	public InAppLoadTask onlineTask;
	public PgnDownloadTask downloadTask;

	private HomeManager(HomeActivity activity_) {
		activity = activity_;
	}

	/**
	 * This must run before openPgn, openGame, openScoreCard or onActivityReady, because all of
	 * them use engine.
	 */
	public void init() {
		engine = MainController.getInstance();
		initialized = true;

	}

	/**
	 * Only the first caller's activity is stored. Later calls return the same instance with that
	 * activity, which PgnDownloadTask and VersionCheckTask read.
	 */
	public static HomeManager getInstance(HomeActivity caller) {
		if (instance == null) {
			instance = new HomeManager(caller);
		}
		return instance;
	}
	
	public static StringBuilder createBuilder() {
		return new StringBuilder(new String(Keys.baseUrl));
	}
	/**
	 * Sends message 3 with arg1 as the task type (5 for the PGN list, 7 for a download).
	 * notifyDone sends message 4 with the same type.
	 */
	public static void notifyProgress(int type) {
		Message msg = Message.obtain(
				HomeActivity.handler);
		msg.what = 3;
		msg.arg1 = type;
		HomeActivity.handler.sendMessage(msg);
	}

	public static void notifyDone(int type) {
		Message msg = Message.obtain(HomeActivity.handler);
		msg.what = 4;
		msg.arg1 = type;
		HomeActivity.handler.sendMessage(msg);
	}

	/**
	 * The sort mode comes from the "home_sort" preference, default 0. On API 11 and later the task
	 * goes to the thread pool, so it runs beside other AsyncTasks instead of waiting behind them.
	 */
	public void startSortTask(HomeActivity homeActivity) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(homeActivity);
		int mode = prefs.getInt("home_sort", 0);
		sortTask = new PgnLoadTask(
				homeActivity, mode);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			sortTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			sortTask.execute(new String[0]);
		}
	}

	public void openScoreCard(View view, HomeActivity attachedActivity) {
		Intent intent = new Intent(attachedActivity,
				ScoreCardActivity.class);
		// The array order is attempts, solved, failed, hints, score, maxScore, and the receiver
		// must read it in that order.
		int[] score = { engine.attempts, engine.solved, engine.failed,
				engine.hints, engine.score, engine.maxScore };
		intent.putExtra("KEY_SCORE", score);
		attachedActivity.startActivity(intent);
	}

	public void cancelLoad() {
		loading = false;
		// Only a running task is cancelled; a task that is still pending is left alone.
		if (pgnListTask != null
				&& pgnListTask.getStatus() == AsyncTask.Status.RUNNING) {
			pgnListTask.cancel(true);
		}				
	}

	public void openPgn(String pgn, HomeActivity attachedActivity,
			String header) {
		// An invalid PGN shows a toast with the file name and is neither saved as last used nor
		// opened.
		if (PgnUtils.isValidPgn(pgn)) {
			saveLastUsed(pgn, attachedActivity);
			engine.openPgn(pgn, true, 0, attachedActivity, header);
		} else {
			attachedActivity.showToast(attachedActivity.getString(
					StringResourceIds.pgn_is_empty, CommonUtils.getFileName(pgn)),
					Toast.LENGTH_SHORT);
		}
	}

	public void onActivityReady() {
				engine.loadProgress(activity);
	}

	/**
	 * Deletes the pgn_details row with that rowid. The helper is closed in finally, even if the
	 * delete throws.
	 */
	public void deleteRecord(Context context, int rowId) {
		DatabaseHelper openHelper = null;
		try {
			openHelper = new DatabaseHelper(
					context);
			SQLiteDatabase database = openHelper.getWritableDatabase();
			database.delete("pgn_details", "rowid=?", new String[] { String
					.valueOf(rowId) });
		} finally {
			if (openHelper != null) {
				openHelper.close();
			}
		}
	}
	
	public void startInAppCheck(HomeActivity homeActivity) {
		boolean cached;
		// The cache counts only when INAPP_JSON is present with a non-null value; a key mapped to
		// null still starts a download.
		if (MyApplication.cacheMap.containsKey("INAPP_JSON"))
			if (MyApplication.cacheMap.get("INAPP_JSON") != null)
				cached = true;
			else
				cached = false;
		else
			cached = false;

		if (cached) {
			Intent intent = new Intent(homeActivity,
					InAppListActivity.class);
			homeActivity
					.startActivityForResult(intent, 13);
		} else {
			onlineTask = new InAppLoadTask(
					HomeActivity.instance);
			// The same executor split as in startSortTask.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				onlineTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				onlineTask.execute(new String[0]);
			}
		}

	}

	/**
	 * Cell 0 of the home grid: a choice between the online store and the PGN files on storage.
	 */
	public void browseFiles(HomeActivity homeActivity) {
		String[] choices = { homeActivity.getString(StringResourceIds.more_tactics),
				homeActivity.getString(StringResourceIds.select_pgn) };
		new AlertDialog.Builder(homeActivity).setItems(choices,
				new BrowseChoiceListener(this, homeActivity)).show();
	}

	/**
	 * The four values are passed in the order downloadPgn reads them. The size is boxed to Long,
	 * which downloadPgn casts back.
	 */
	public void startDownload(String filePath, String fileName, long size,
			String type) {
		downloadTask = new PgnDownloadTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			downloadTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, filePath, fileName, size,
					type);
		} else {
			downloadTask.execute(filePath, fileName, size, type);
		}
	}

	public void startVersionCheck() {
		VersionCheckTask versionCheckTask = new VersionCheckTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			versionCheckTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			versionCheckTask.execute(new String[0]);
		}
	}

	/**
	 * Linear search of MyApplication.gameFiles that returns the first matching index, or -1 if
	 * none matches. filepath must be non-null.
	 */
	public int indexOfGame(String filepath) {
		List<GameFile> games = MyApplication.gameFiles;
		int result = -1;
		int count = games.size();
		for (int i = 0; i < count; i++) {
			if (filepath.equals(games.get(i).filePath)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public void openGame(int index, String gameFile, HomeActivity attachedActivity) {
		boolean success = engine.openPgn(gameFile, false, index,
				attachedActivity, null);
		// The board opens with CLEAR_TOP, so an existing MainBoard on the stack is reused and the
		// activities above it are closed. The path is saved only after a successful open.
		if (success) {
			Intent intent = new Intent(attachedActivity,
					MainBoard.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			attachedActivity.startActivity(intent);
			saveLastUsed(gameFile, attachedActivity);
		} else {
			attachedActivity.showToast(attachedActivity.getString(
					StringResourceIds.pgn_not_found_1, gameFile),
					Toast.LENGTH_LONG);
		}
		
	}

	public void saveLastUsed(String gameFile, HomeActivity attachedActivity) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(attachedActivity);
		String lastUsed = prefs.getString("last_used", null);
		// The preference is written only when the path differs from the stored one, so reopening
		// the same file causes no write.
		if (!gameFile.equals(lastUsed)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("last_used", gameFile);
			PrefsUtils.apply(editor);
		}
	}

	/**
	 * Same search as indexOfGame, but static and compared from the list entry's side, so a null
	 * path returns -1 instead of throwing.
	 */
	public static int findGameIndex(String path) {
		int index = -1;
		int count = MyApplication.gameFiles.size();
		for (int i = 0; i < count; i++) {
			if (MyApplication.gameFiles.get(i).filePath.equals(path)) {
				index = i;
				break;
			}
		}
		return index;
		
	}
}
