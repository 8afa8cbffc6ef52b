/*
 * Adapts the static GamesBrowserActivity.games store to a list whose length is count, which can
 * exceed the number of headers read so far. Rows past the loaded headers show a loading line until
 * the loaders add headers and notify. count is set by GameLoadTask and must change only together
 * with notifyDataSetChanged or setAdapter.
 */
package com.dorvinex.common.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvinex.common.Ids;
import com.dorvinex.common.Layouts;
import com.dorvinex.common.Strings;
import com.dorvinex.common.core.GameStore;

/**
 * One row for each game of the file: "number. White - Black result" and "event, date", or
 * "number. Loading…" until its header is read. The row of selectedPosition (the current game) is
 * highlighted.
 */
final class GameListAdapter extends BaseAdapter {

    private static final int HIGHLIGHT_COLOR = 0x4033B5E5;

    private final GamesBrowserActivity activity;
    private final int textViewId;
    /**
     * The highlighted row. A value no row has, such as -1, highlights nothing.
     */
    public int selectedPosition;
    /**
     * GameStore.gameCount as of the last load. The store is cleared before a new file loads, and a
     * list whose count changes without a notification fails on its next layout.
     */
    int count;

    GameListAdapter(GamesBrowserActivity activity, int textViewId, int currentGameNo) {
        this.activity = activity;
        this.textViewId = textViewId;
        // Starts at the current game number, so the game last opened is highlighted.
        selectedPosition = currentGameNo;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        GameStore games = GamesBrowserActivity.games;
        // A position past the headers read so far gives null, which getView turns into a loading
        // row.
        return position < games.headers.size() ? games.headers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null)
            row = activity.inflater.inflate(Layouts.game_browser_row, parent, false);
        TextView line1 = (TextView) row.findViewById(textViewId);
        TextView line2 = (TextView) row.findViewById(Ids.tvGameInfo2);
        String[] header = (String[]) getItem(position);
        if (header != null) {
            // Header slots are read by index: 0 and 1 are the players, 4 the result, and 2 and 3
            // make the second line. Position 0 gives "1. A - B  1-0".
            line1.setText((position + 1) + ". " + tag(header, 0) + " - " + tag(header, 1) + "  " + tag(header, 4));
            line2.setText(tag(header, 2) + ", " + tag(header, 3));
        }
        else {
            line1.setText((position + 1) + ". " + activity.getString(Strings.loading));
            line2.setText("");
        }
        // The background is set on every call, in both cases, because a recycled row may have been
        // the highlighted one.
        row.setBackgroundColor(position == selectedPosition ? HIGHLIGHT_COLOR : Color.TRANSPARENT);
        return row;
    }

    private static String tag(String[] header, int index) {
        // A missing tag shows as "?", so a row never reads "null".
        return header[index] == null ? "?" : header[index];
    }
}
