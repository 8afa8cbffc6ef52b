package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling dialog 4 also stops firstTask if it is running; pending or finished tasks are left
 * alone.
 */
class FirstTaskCancelListener implements DialogInterface.OnCancelListener {
	final HomeActivity activity;

	FirstTaskCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(4);
		if (activity.pgnManager.firstTask != null && activity.pgnManager.firstTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.pgnManager.firstTask.cancel(true);
		}
	}
}
