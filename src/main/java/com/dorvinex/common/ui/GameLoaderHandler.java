/*
 * A Handler on the main looper that reaches the activity through the static
 * GamesBrowserActivity.instance instead of holding a reference. It ignores a message that arrives
 * when the instance is gone or finishing. It starts the file browser for a result and applies the
 * activity's forward transition.
 */
package com.dorvinex.common.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

/**
 * Message 1, sent when there is no file to list: opens the file browser to pick one, with the
 * extras the open_pgn menu item passes.
 */
final class GameLoaderHandler extends Handler {

    GameLoaderHandler() {
        // Bound to the main looper, so the message is handled on the UI thread whichever thread
        // posts it.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        GamesBrowserActivity activity = GamesBrowserActivity.instance;
        if (msg.what != 1 || activity == null || activity.isFinishing())
            return;
        Intent intent = new Intent(activity, FileBrowserActivity.class);
        intent.putExtra("dontallownewfile", true);
        // The type is a regular expression, of the kind DirectoryNameFilter compiles and matches
        // against whole names.
        intent.putExtra("file_type", ".*\\.pgn");
        intent.putExtra("recent_files",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("recent_files", null));
        activity.startActivityForResult(intent, 1);
        activity.applyForwardTransition();
    }
}
