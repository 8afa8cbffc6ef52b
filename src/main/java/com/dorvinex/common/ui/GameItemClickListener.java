/*
 * Passes the tapped row position straight to returnGame. The position is the game's index in the
 * file, since GameListAdapter lists games in order and uses positions as ids.
 */
package com.dorvinex.common.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped game to the caller.
 */
final class GameItemClickListener implements AdapterView.OnItemClickListener {

    private final GamesBrowserActivity activity;

    GameItemClickListener(GamesBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnGame(position);
    }
}
