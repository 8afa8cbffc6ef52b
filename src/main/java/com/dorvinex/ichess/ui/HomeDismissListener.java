/*
 * This button handler only removes dialog 1 from the home activity and takes no other action.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnClickListener {
    HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1);
    }

    final HomeActivity activity;
}
