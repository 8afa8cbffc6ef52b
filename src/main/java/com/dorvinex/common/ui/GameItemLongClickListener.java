/*
 * Records the long-pressed row in selectedPosition before starting the games action mode, which
 * reads it for its title and share and resets it to -1 when it ends. Every row is accepted, even
 * one still loading.
 */
package com.dorvinex.common.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a game keeps its position and starts the share action mode.
 */
final class GameItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final GamesBrowserActivity activity;

    GameItemLongClickListener(GamesBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        activity.startSupportActionMode(activity.actionModeCallback);
        return true;
    }
}
