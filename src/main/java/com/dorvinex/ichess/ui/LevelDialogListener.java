/*
 * This button handler for the level details screen only removes dialog 2 from the activity and
 * takes no further action.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class LevelDialogListener implements DialogInterface.OnClickListener {
    final LevelDetailsActivity activity;

    LevelDialogListener(LevelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(2);
    }
}
