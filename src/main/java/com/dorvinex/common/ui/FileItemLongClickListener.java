/*
 * Handles long presses in the file list: a plain file is stored in the activity's tag and opens
 * the contextual file menu, and a directory is left alone.
 */
package com.dorvinex.common.ui;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A long press on a file keeps it as the activity's tag and starts the delete/share action mode.
 */
final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final FileBrowserActivity activity;

    FileItemLongClickListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File file = activity.currentFiles[position];
        // Returning false leaves the long press unconsumed, so a directory gets no action mode.
        if (file.isDirectory())
            return false;
        // The tag is set before the mode starts because onCreateActionMode reads it for the title.
        activity.tag = file;
        activity.startSupportActionMode(activity.actionModeCallback);
        return true;
    }
}
