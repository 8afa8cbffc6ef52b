/*
 * Cancelling dialog 6 on the home screen removes it and, when the shared pgnController exists,
 * stops its loading.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

import com.dorvinex.ichess.controller.MainController;

class EngineCancelListener implements DialogInterface.OnCancelListener {
	final HomeActivity activity;

	EngineCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(6);
		if (MainController.pgnController != null) {
			MainController.pgnController.cancelLoading();
		}
	}
}
