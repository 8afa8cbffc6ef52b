/*
 * Dismisses the new file dialog through the activity's newFileDialog field, so that field must
 * hold the shown dialog when Cancel is pressed.
 */
package com.dorvinex.common.ui;

import android.content.DialogInterface;

/**
 * Closes the new file dialog.
 */
final class NewFileCancelListener implements DialogInterface.OnClickListener {

    private final FileBrowserActivity activity;

    NewFileCancelListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.newFileDialog.dismiss();
    }
}
