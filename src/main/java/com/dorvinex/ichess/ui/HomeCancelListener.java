/*
 * When the home dialog is cancelled, this removes dialog 3 from the activity and asks the shared
 * PGN controller's callback to refresh the scores.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

import com.dorvinex.ichess.controller.MainController;

class HomeCancelListener implements DialogInterface.OnCancelListener {
    HomeCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(3);
        MainController.pgnController.callback.updateScores();
    }

    final HomeActivity activity;
}
