/*
 * This button handler for the level details screen only removes dialog 1 from the activity and
 * takes no further action.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class LevelDismissListener implements DialogInterface.OnClickListener {
    final LevelDetailsActivity activity;

    LevelDismissListener(LevelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1);
    }
}
