/*
 * Rebuilds the shared list of game files from the pgn_details table off the main thread, then
 * tells the home activity that the list is ready. loadPgnDetails clears MyApplication.gameFiles
 * and turns each row into a GameFile with its detail bytes, game offsets and usage fields. It
 * sorts the list when a non-zero sort order is given. onPgnDetailsLoaded runs on the main thread
 * and notifies the activity and its handler only while the activity is still alive.
 */
package com.dorvinex.ichess.controller;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.db.DatabaseHelper;
import com.dorvinex.ichess.ui.HomeActivity;

import java.util.Collections;
import java.util.List;

public class PgnLoadTask extends AsyncTask<String, Object, String>
{

    private final HomeActivity homeActivity;
    private int sortOrder;

    public PgnLoadTask(HomeActivity homeActivity, int sortOrder)
    {
        this.homeActivity = homeActivity;
        this.sortOrder = sortOrder;
    }

    @Override
    protected String doInBackground(String... params)
    {
        return loadPgnDetails(params);
    }

    @Override
    protected void onPostExecute(String result)
    {
        onPgnDetailsLoaded(result);
    }

    protected String loadPgnDetails(String... params) {
        DatabaseHelper dbHelper = new DatabaseHelper(homeActivity);
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query("pgn_details", null, null, null, null, null, null);
            if (cursor != null) {
                // The list is cleared only after the query has returned a cursor, so a failed
                // query keeps the old entries. MainController indexes this same list by position.
                MyApplication.gameFiles.clear();
                while (cursor.moveToNext()) {
                    GameFile file = new GameFile();
                    // rowid is the key later used by updateDetails to rewrite this row.
                    file.id = cursor.getLong(cursor.getColumnIndex("rowid"));
                    file.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                    file.totalGames = cursor.getInt(cursor.getColumnIndex("count"));
                    byte[] detailsGrid = cursor.getBlob(cursor.getColumnIndex("details_grid"));
                    // A missing blob becomes one zero byte per game; for example, 12 games give a
                    // 12-byte array of zeros.
                    if (detailsGrid == null) {
                        detailsGrid = new byte[file.totalGames];
                    }
                    file.detailsGrid = detailsGrid;
                    byte[] pointers = cursor.getBlob(cursor.getColumnIndex("file_pointers"));
                    // Rows with no stored offsets blob leave filePointers at its default value.
                    if (pointers != null) {
                        file.filePointers = (List) CommonUtils.deserialize(pointers);
                    }
                    file.pgnType = cursor.getInt(cursor.getColumnIndex("type"));
                    // The name keeps the text before the first dot, or all of it without one.
                    // For example, "tactics.pgn" gives "tactics".
                    file.fileName = MainController.fileBaseName(file.filePath);
                    file.lastModeTime = cursor.getLong(cursor.getColumnIndex("last_modified"));
                    file.icon = cursor.getString(cursor.getColumnIndex("icon"));
                    file.lastGame = cursor.getInt(cursor.getColumnIndex("last_game"));
                    file.lastUsed = cursor.getLong(cursor.getColumnIndex("l_u"));
                    MyApplication.gameFiles.add(file);
                }
                // Zero keeps the table's row order, and any other value is passed to
                // GameComparator.
                if (sortOrder != 0) {
                    Collections.sort(MyApplication.gameFiles, new GameComparator(sortOrder));
                }
            }
        } catch (SQLiteException e) {
            // An error thrown partway through is only printed, so the list can be left partly
            // filled.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // Always returns null; consumers read MyApplication.gameFiles instead.
        return null;
    }

    protected void onPgnDetailsLoaded(String result)
    {
        super.onPostExecute(result);

        // Skips the UI update if the activity is missing or finishing, or if its static handler is
        // gone.
        if (homeActivity == null || HomeActivity.handler == null
                || homeActivity.isFinishing())
        {
            return;
        }

        homeActivity.onFilesLoaded();
        // onFilesLoaded has already run, so the list is in place before message 1 reaches the
        // handler.
        HomeActivity.handler.sendEmptyMessage(1);

    }
}
