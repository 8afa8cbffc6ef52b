package com.dorvinex.ichess.ui;

import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	HomeItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, final int position, long id) {
		// The first item is not a game file; the rest are offset by one
		if (position == 0) {
			activity.pgnManager.browseFiles(activity);
			return;
		}
		// For example, row 3 opens viewer index 2.
		activity.startViewer(position-1);
	}
}
