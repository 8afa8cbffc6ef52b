/*
 * Returns the tapped list row's file name to the calling activity and closes the picker.
 */
package com.dorvinex.ichess.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class OpenPGNItemClickListener implements AdapterView.OnItemClickListener {
	final OpenPGNActivity activity;

	OpenPGNItemClickListener(OpenPGNActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		// Each row is a map whose "line3" entry holds the file name; it goes back under the
		// FILE_NAME extra with RESULT_OK, and a missing key sends null.
		String fileName = item.get("line3");
		Intent openFileIntent = new Intent();
		openFileIntent.putExtra("FILE_NAME", fileName);
		activity.setResult(Activity.RESULT_OK, openFileIntent);
		activity.finish();
	}
}
