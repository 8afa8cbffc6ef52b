/*
 * Reads the first page of headers off the UI thread. It then resets the shared games store and the
 * adapter and refills them on the UI thread, so the store and the adapter count always change
 * together. path and total are fields because doInBackground sets them for onPostExecute. A failed
 * read gives null, which empties the list. When headers remain unread, the activity becomes the
 * scroll listener so that later batches are read.
 */
package com.dorvinex.common.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dorvinex.common.Strings;
import com.dorvinex.common.core.GameStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the first GameStore.batchSize game headers of a file (params: path, number of games or -1
 * when unknown, which counts them) and shows them in the activity's list.
 */
final class GameLoadTask extends AsyncTask<String, Void, List<String[]>> {

    private final GamesBrowserActivity activity;
    private String path;
    private int total;

    GameLoadTask(GamesBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String[]> doInBackground(String... params) {
        path = params[0];
        // params[1] must be a decimal integer.
        int records = Integer.parseInt(params[1]);
        List<String[]> headers = new ArrayList<String[]>();
        try {
            // The last flag asks read to count all the games only when the caller did not know the
            // total.
            int count = GameStore.read(path, 0, GameStore.batchSize, headers, null, records < 0);
            // A known total is raised if read returns more. Records 10 with count 12 gives 12, and
            // records -1 with count 40 gives 40.
            total = records < 0 ? count : Math.max(records, count);
        } catch (IOException e) {
            return null;
        }
        return headers;
    }

    @Override
    protected void onPostExecute(List<String[]> headers) {
        GameStore games = GamesBrowserActivity.games;
        activity.setProgressBarIndeterminateVisibility(false);
        // The store is cleared in both outcomes, and the adapter count drops to 0 along with it.
        games.headers.clear();
        games.gameCount = 0;
        activity.gameAdapter.count = 0;
        if (headers == null) {
            activity.hasGames = false;
            // Notified right after count becomes 0, as the count field requires.
            activity.gameAdapter.notifyDataSetChanged();
            activity.setTitle(Strings.no_game_file_loaded);
            Toast.makeText(activity, Strings.file_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        games.headers.addAll(headers);
        // gameCount may exceed headers.size(): with a total of 500 and a first batch of 100, rows
        // 100 onward show a loading line until they are read.
        games.gameCount = total;
        activity.hasGames = total > 0;
        activity.setTitle(new File(path).getName());
        activity.gameAdapter.count = total;
        // setAdapter rather than a notification, so the list is rebuilt for the new file.
        activity.gamesList.setAdapter(activity.gameAdapter);
        // The last file listed again keeps its scroll position; a newly opened one starts at the top.
        if (!activity.fromFile) {
            if (games.listState != null)
                activity.gamesList.onRestoreInstanceState(games.listState);
            else
                activity.gamesList.setSelectionFromTop(activity.getSavedScrollIndex(), activity.getSavedScrollTop());
        }
        if (games.headers.size() < games.gameCount)
            activity.gamesList.setOnScrollListener(activity);
    }
}
