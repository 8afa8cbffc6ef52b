package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling dialog 5 also stops secondTask if it is running; pending or finished tasks are left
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
		if (activity.pgnManager.secondTask != null && activity.pgnManager.secondTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.pgnManager.secondTask.cancel(true);
		}
	}
}
