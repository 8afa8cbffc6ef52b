/*
 * Runs the contextual action bar for one file picked by a long press, reading it from the
 * activity's tag field and clearing that field when the mode ends. Delete is a two-step soft
 * delete through the activity's pendingFile and undo bar, so only one deletion is pending at a
 * time. Share reads the whole file into a text intent and offers it in a chooser.
 */
package com.dorvinex.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.dorvinex.common.Ids;
import com.dorvinex.common.Menus;
import com.dorvinex.common.StreamUtils;
import com.dorvinex.common.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Actions on the long-pressed file (the activity's tag). Delete renames it to "<name>.pgd" and
 * shows the undo bar: undo renames it back, otherwise onStop deletes it. Share sends its text.
 */
final class FileActionModeCallback implements ActionMode.Callback {

    private final FileBrowserActivity activity;

    FileActionModeCallback(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(Menus.contextual_file_options, menu);
        // The tag must already hold a File when the mode starts; FileItemLongClickListener sets it
        // just before starting the mode.
        mode.setTitle(((File) activity.tag).getName());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        File file = (File) activity.tag;
        int id = item.getItemId();
        if (id == Ids.menu_context_delete)
            delete(file);
        else if (id == Ids.menu_context_share)
            share(file);
        else
            return false;
        // Only handled items get here. Finishing the mode leads to onDestroyActionMode, which
        // clears the tag.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.tag = null;
    }

    private void delete(File file) {
        // Only the last deletion can be undone, so an earlier one is completed now.
        if (activity.pendingFile != null)
            new File(activity.pendingFile.getAbsolutePath() + ".pgd").delete();
        activity.pendingFile = null;
        // pendingFile was cleared first, so a failed rename leaves no pending file and nothing is
        // shown.
        if (!file.renameTo(new File(file.getAbsolutePath() + ".pgd")))
            return;
        // pendingFile keeps the original name; the .pgd suffix is added again wherever the
        // deletion is completed.
        activity.pendingFile = file;
        // Lists the directory again now that the file carries its .pgd name.
        activity.refreshFiles();
        // The undo bar gets the URI of the original name, from before the rename.
        activity.undoBar.show(activity.getString(Strings.file_deleted), Uri.fromFile(file));
    }

    private void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        try {
            // The whole file is read into memory as the message body.
            intent.putExtra(Intent.EXTRA_TEXT, StreamUtils.readStreamToString(new FileInputStream(file)));
        } catch (IOException e) {
            // A read failure cancels the share without any message.
            return;
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(Strings.share)));
    }
}
