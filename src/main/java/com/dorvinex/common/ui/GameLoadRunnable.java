/*
 * One class plays two roles, chosen by whether headers is null. The public constructor makes the
 * loader-thread job, which reads all the remaining headers at once. The private constructor makes
 * the UI-thread job that merges them. The merge is dropped unless the file and the list length
 * still match those the read started from.
 */
package com.dorvinex.common.ui;

import com.dorvinex.common.core.GameStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Run on the loader thread, reads the headers of the games after those already listed, then runs
 * a copy holding them on the UI thread, which adds them to the list. When the loader thread was
 * interrupted part way (the activity paused), the next scroll to the batch row reads on.
 */
final class GameLoadRunnable implements Runnable {

    private final GamesBrowserActivity activity;
    private final String path;
    private final int first;
    private final List<String[]> headers;

    GameLoadRunnable(GamesBrowserActivity activity) {
        this(activity, null, 0, null);
    }

    private GameLoadRunnable(GamesBrowserActivity activity, String path, int first, List<String[]> headers) {
        this.activity = activity;
        this.path = path;
        this.first = first;
        this.headers = headers;
    }

    @Override
    public void run() {
        GameStore games = GamesBrowserActivity.games;
        if (headers == null) {
            // The loader thread records itself in the activity before reading, so it is known
            // while the read runs.
            activity.loaderThread = Thread.currentThread();
            String loadedPath = activity.loadedPath;
            // Reading starts right after the headers already held: with 100 listed, the next read
            // begins at game index 100.
            int loaded = games.headers.size();
            List<String[]> list = new ArrayList<String[]>();
            try {
                // Integer.MAX_VALUE as the end asks for every remaining game in this one read; no
                // game text is collected and no count is asked for.
                GameStore.read(loadedPath, loaded, Integer.MAX_VALUE, list, null, false);
            } catch (IOException e) {
                // On a read error nothing is posted, so the list keeps what it already has.
                return;
            }
            // path and first travel with the batch so the UI side can check that it still fits the
            // list.
            activity.runOnUiThread(new GameLoadRunnable(activity, loadedPath, loaded, list));
            return;
        }
        // The list may have been cleared for another file meanwhile.
        if (path.equals(activity.loadedPath) && first == games.headers.size()) {
            games.headers.addAll(headers);
            activity.gameAdapter.notifyDataSetChanged();
        }
        // The scroll listener is set again only when this batch added headers and games remain, so
        // an empty read stops further loading.
        if (!headers.isEmpty() && games.headers.size() < games.gameCount)
            activity.gamesList.setOnScrollListener(activity);
    }
}
