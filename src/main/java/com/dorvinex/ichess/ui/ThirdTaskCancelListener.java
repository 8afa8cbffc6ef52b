package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling dialog 7 also stops downloadTask if it is running; pending or finished tasks are left
 * alone.
 */
class ThirdTaskCancelListener implements DialogInterface.OnCancelListener {
	final HomeActivity activity;

	ThirdTaskCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(7);
		if (activity.pgnManager.downloadTask != null && activity.pgnManager.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.pgnManager.downloadTask.cancel(true);
		}
	}
}
