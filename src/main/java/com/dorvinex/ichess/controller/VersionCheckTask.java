/*
 * Checks a version number, published as JSON under the Keys base URL, on a background thread at
 * most once a day. A newer version is saved, sets new_pgn_available and deletes the cached
 * iap.dat. The task returns null and does nothing on the UI thread.
 */
package com.dorvinex.ichess.controller;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.ui.HomeActivity;
import org.json.simple.JSONObject;

import java.io.File;

public class VersionCheckTask extends AsyncTask<String, Void, String> {
	HomeActivity activity;

	public VersionCheckTask(HomeManager homeManager) {
		activity = homeManager.activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return checkVersion(params);
	}

	protected String checkVersion(String... params) {
		long lastChecked = System.currentTimeMillis();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// The timestamp is stored only when the reply carries a version, so a
		// failed or versionless reply is retried on the next run.
		lastChecked = prefs.getLong("last_version_check", 0);
		// check at most once a day
		if (System.currentTimeMillis() - lastChecked > DateUtils.DAY_IN_MILLIS) {
			JSONObject data = null;
			// builds "ver.txt" from its reversed characters
			StringBuilder sb = new StringBuilder(9);
			char[] chars = { 't', 'x', 't', '.', 'r', 'e', 'v' };
			for (int i = chars.length - 1; i >= 0; i--) {
				sb.append(chars[i]);
			}
			data = PgnDownloader.downloadJson(HomeManager
					.createBuilder().append(sb).toString());
			if (data != null) {
				// json-simple returns whole numbers as Long. With saved 3 and online 4, it stores
				// 4 and sets the flag; equal values update only the check time.
				Long onlineVersion = (Long) data.get("version");
				if (onlineVersion != null) {
					SharedPreferences.Editor editor = prefs.edit();
					long saved = prefs.getLong("online_pgn_version", 0);
					if (saved < onlineVersion) {
						editor.putLong("online_pgn_version", onlineVersion);
						editor.putBoolean("new_pgn_available", true);
						File cachedFile = new File(activity
								.getCacheDir().getAbsolutePath()
								+ File.separator + "iap.dat");
						if (cachedFile.exists()) {
							cachedFile.delete();
						}
					}
					// This is written whether or not the version rose, so the next check waits a
					// full day.
					editor.putLong("last_version_check",
							System.currentTimeMillis());
					PrefsUtils.apply(editor);
				}
			}
		}
		return null;
	}
}
