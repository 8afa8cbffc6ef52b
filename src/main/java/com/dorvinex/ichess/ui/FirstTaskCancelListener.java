package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Cancelling dialog 4 also stops onlineTask if it is running; pending or finished tasks are left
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
		if (activity.pgnManager.onlineTask != null && activity.pgnManager.onlineTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.pgnManager.onlineTask.cancel(true);
		}
	}
}
