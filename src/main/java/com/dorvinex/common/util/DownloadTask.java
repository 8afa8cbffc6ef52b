/*
 * Downloads on a background thread and reports on the UI thread. doInBackground returns the saved
 * path or an empty string. onPostExecute shows an error toast when the listener is also a Context,
 * then always calls onDownloadComplete. The file name comes from the URL path, so any query string
 * is left out of it.
 */
package com.dorvinex.common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dorvinex.common.Strings;
import com.dorvinex.common.core.GameLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a directory (params: url, directory), keeping the last part of the URL path
 * as the file name, then tells the listener the saved path. A failed download gives an empty path.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {

    private final GameLoadListener listener;

    public DownloadTask(GameLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Set once writing starts, so that a failed download leaves no partial file.
        File file = null;
        try {
            URL url = new URL(params[0]);
            String name = new File(url.getPath()).getName();
            // A URL whose path is empty or "/" has no file name and is saved as download.pgn.
            File target = new File(params[1], name.length() > 0 ? name : "download.pgn");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Any status other than 200 gives an empty path before any file is created.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "";
                InputStream in = connection.getInputStream();
                // file is set only here, so a failure before this point deletes nothing, not even
                // an existing file of the same name.
                file = target;
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns no bytes.
                    while ((n = in.read(buffer)) > 0)
                        out.write(buffer, 0, n);
                } finally {
                    // out is closed before in, and both are closed even when the copy throws.
                    out.close();
                    in.close();
                }
            } finally {
                // Disconnects on every path, including the early return for a bad status.
                connection.disconnect();
            }
            return file.getPath();
        } catch (IOException e) {
            if (file != null)
                file.delete();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // An empty path marks a failure. The toast needs a Context, so a listener that is not one
        // gets only the callback.
        if (path.length() == 0 && listener instanceof Context)
            Toast.makeText((Context) listener, Strings.error_downloading, Toast.LENGTH_SHORT).show();
        listener.onDownloadComplete(path);
    }
}
