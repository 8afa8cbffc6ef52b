/*
 * Adapts the activity's currentFiles array to list rows and reads the array afresh on every call
 * instead of keeping a copy, so any change to it must be followed by notifyDataSetChanged, which
 * setDirectory does. setDirectory and goUp also keep the activity's currentDir in step with
 * navigation.
 */
package com.dorvinex.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvinex.common.Ids;
import com.dorvinex.common.Layouts;

import java.io.File;

/**
 * Shows the activity's currentFiles: the recent files by path while they are listed (showAll),
 * then the names of the directories and files, files with the PGN icon.
 */
final class FileListAdapter extends BaseAdapter {

    private final FileBrowserActivity activity;
    private final int textViewId;

    FileListAdapter(FileBrowserActivity activity, int textViewId) {
        this.activity = activity;
        this.textViewId = textViewId;
    }

    @Override
    public int getCount() {
        // Before the first listing currentFiles is null and the list shows no rows.
        return activity.currentFiles == null ? 0 : activity.currentFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.currentFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Rows are recycled, and every field is set again below, so no text or icon carries over
        // from an earlier row.
        if (row == null)
            row = activity.getLayoutInflater().inflate(Layouts.file_browser_row, parent, false);
        File file = activity.currentFiles[position];
        // When showAll is set, the recent files come first in currentFiles. With 3 recent files,
        // positions 0 to 2 show full paths and position 3 onward show names.
        boolean recent = activity.showAll && position < activity.recentFiles.length;
        ((TextView) row.findViewById(textViewId)).setText(recent ? file.getPath() : file.getName());
        // INVISIBLE rather than GONE keeps the icon's space, so directory names and file names
        // line up.
        row.findViewById(Ids.icPGNIcon).setVisibility(file.isDirectory() ? View.INVISIBLE : View.VISIBLE);
        return row;
    }

    /**
     * Shows the directory whose files the activity has just listed.
     */
    void setDirectory(File dir) {
        activity.currentDir = dir;
        notifyDataSetChanged();
    }

    /**
     * Lists the parent of the current directory, if there is one.
     */
    void goUp() {
        // getParentFile is null at the filesystem root, where going up does nothing.
        File parent = activity.currentDir.getParentFile();
        if (parent != null)
            activity.navigateTo(parent);
    }
}
