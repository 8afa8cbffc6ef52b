/*
 * Forwards a tap on a file row to the activity's navigateTo, indexing currentFiles by the row
 * position, which lines up because FileListAdapter shows that same array in order.
 */
package com.dorvinex.common.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped directory, or returns the tapped file.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {

    private final FileBrowserActivity activity;

    FileItemClickListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.navigateTo(activity.currentFiles[position]);
    }
}
