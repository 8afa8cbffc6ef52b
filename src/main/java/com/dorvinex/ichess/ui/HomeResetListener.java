/*
 * This button handler calls the home activity's openRateApp and then removes dialog 1.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class HomeResetListener implements DialogInterface.OnClickListener {
    HomeResetListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openRateApp();
        activity.removeDialog(1);
    }

    final HomeActivity activity;

}
