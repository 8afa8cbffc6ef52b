package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling dialog 5 also stops pgnListTask if it is running; pending or finished tasks are left
 * alone.
 */
class SecondTaskCancelListener implements DialogInterface.OnCancelListener {
	final HomeActivity activity;

	SecondTaskCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(5);
		if (activity.pgnManager.pgnListTask != null && activity.pgnManager.pgnListTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.pgnManager.pgnListTask.cancel(true);
		}
	}
}
