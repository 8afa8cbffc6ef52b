/*
 * Scans a game file on a background thread for the byte offset of each line starting with "[Event
 * " and stores the list on the loader. The loader then finishes opening on the UI thread. Progress
 * goes to the home screen's progress dialog as a percentage of the file size. The loader's
 * cancelled flag stops the scan between lines.
 */
package com.dorvinex.ichess.controller;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvinex.ichess.ui.HomeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

class ScanTask extends AsyncTask<String, Integer, List> {
    final GameLoader loader;

    public ScanTask(GameLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        HomeManager.notifyProgress(6);
    }

    private List<Long> readGameOffsets(String filePath) throws FileNotFoundException {
        System.currentTimeMillis();
        RandomAccessFile randomFile = null;
        long fileSize = new File(filePath).length();
        List<Long> pointers = new ArrayList<Long>();

        try {
            randomFile = loader.openRandomAccess(filePath);
            String line;
            // Offset of the line about to be read
            long lineStart = 0;

            while ((line=randomFile.readLine()) != null) {
                if (loader.cancelled)
                    break;

                if (line.startsWith("[Event ")) {
                    long offs = lineStart;
                    pointers.add(offs);
                    // The value is 1 plus the share of the file before this game. For example,
                    // offset 500 in a 1000-byte file reports 51, and a first game at offset 0
                    // reports 1.
                    publishProgress((int) (1 + ((100 * offs) / fileSize)));
                }
                // Taken after each read, so the next "[Event " line is recorded at its own start
                // rather than at its end.
                lineStart = randomFile.getFilePointer();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (randomFile != null)
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
		return pointers;
    }

    @Override
    protected List doInBackground(String... params) {
        String filePath = params[0];
        
        try {
            // The result goes through the loader field, not the return value. A missing file only
            // logs a warning and leaves gameOffsets unchanged.
            loader.gameOffsets = readGameOffsets(filePath);
        } catch (FileNotFoundException e) {
            Log.w(GameLoader.TAG, "Could not find file " + filePath);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Reaching 100 marks task 6 as done; onPostExecute sends 100 after the file has been
        // registered.
        if (values[0] >= 100)
            HomeManager.notifyDone(6);

        if (HomeActivity.instance.progressDialog != null)
            HomeActivity.instance.progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);
        loader.finishOpening();
        publishProgress(100);
    }
}
