package com.dorvinex.ichess.controller;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dorvinex.ichess.LoadPgnFilesTask;
import com.dorvinex.ichess.ui.HomeActivity;

/**
 * The choice of cell 0 of the home grid: 0 the online store, 1 the PGN files on storage.
 */
class BrowseChoiceListener implements DialogInterface.OnClickListener {
	final HomeManager manager;
	final HomeActivity homeActivity;

	BrowseChoiceListener(HomeManager manager, HomeActivity homeActivity) {
		this.manager = manager;
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			manager.startInAppCheck(homeActivity);
		} else {
			manager.pgnListTask = new LoadPgnFilesTask(homeActivity);
			manager.pgnListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
