/*
 * Wraps refreshFiles in a Runnable so that it can be passed to runOnUiThread or a Handler once the
 * rename is undone.
 */
package com.dorvinex.common.ui;

/**
 * Lists the directory again on the UI thread after a file was renamed back.
 */
final class FileRenameRunnable implements Runnable {

    private final FileBrowserActivity activity;

    FileRenameRunnable(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshFiles();
    }
}
