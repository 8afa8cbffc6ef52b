/*
 * Creates the typed file in currentDir and hands it to navigateTo, which returns a file to the
 * caller. Any failure stops with a short toast.
 */
package com.dorvinex.common.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvinex.common.Strings;

import java.io.File;
import java.io.IOException;

/**
 * Creates the named file in the current directory and returns it to the caller. An existing name
 * is refused with a message.
 */
final class NewFileOkListener implements DialogInterface.OnClickListener {

    private final FileBrowserActivity activity;
    private final EditText input;

    NewFileOkListener(FileBrowserActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding blanks are trimmed from the typed name before it is joined to currentDir.
        File file = new File(activity.currentDir, input.getText().toString().trim());
        try {
            // createNewFile returns false when the name already exists, so an existing file is
            // never overwritten or returned.
            if (!file.createNewFile()) {
                Toast.makeText(activity, Strings.file_exists, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (IOException e) {
            // An IOException from createNewFile shows the general error message and returns
            // nothing.
            Toast.makeText(activity, Strings.error, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.navigateTo(file);
    }
}
