/*
 * Finds PGN files on a background thread through PgnUtils.findPgnFiles, then on the UI thread
 * sorts them with PgnUtils.fileComparator, caches them and opens OpenPGNActivity, or shows a toast
 * when none are found. A progress message of type 5 is sent before the search and a done message
 * of type 5 after the result is handled.
 */
package com.dorvinex.ichess;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dorvinex.common.util.PgnUtils;
import com.dorvinex.ichess.controller.HomeManager;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.OpenPGNActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LoadPgnFilesTask extends AsyncTask<Object, Intent, List<Map>> {
	private static final String TAG = LoadPgnFilesTask.class
			.getSimpleName();
	private HomeActivity activity;

	public LoadPgnFilesTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Map> doInBackground(Object... params) {
		return loadPgnFiles(params);
	}

	@Override
	protected void onPostExecute(List<Map> result) {
		showPgnList(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		HomeManager.notifyProgress(5);
	}

	protected List<Map> loadPgnFiles(Object... params) {
		return PgnUtils.findPgnFiles();
	}

	protected void showPgnList(List<Map> result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			if (result != null && result.size() > 0) {
				Collections.sort(result, PgnUtils.fileComparator);
				// The sorted list goes into the shared cache under "pgn_files". The Intent below
				// carries no extras, and the result comes back with request code 12.
				MyApplication.cacheMap.put("pgn_files", result);
				Intent intent = new Intent(activity, OpenPGNActivity.class);
				activity.startActivityForResult(intent, 12);
			} else {
				activity.showToast(activity.getString(StringResourceIds.msg_no_pgn_found), Toast.LENGTH_SHORT);
			}
			// This is skipped when the task was cancelled, so a cancelled load sends no done
			// message for type 5.
			HomeManager.notifyDone(5);
		}
	}

}
