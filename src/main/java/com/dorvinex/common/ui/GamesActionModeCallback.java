/*
 * Runs the contextual bar for one game. It reads the long-pressed index from selectedPosition,
 * shows it one-based as the title and resets it to -1 when the mode ends. Share reads that single
 * game's full text from the loaded file at the moment of the tap.
 */
package com.dorvinex.common.ui;

import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dorvinex.common.Ids;
import com.dorvinex.common.Menus;
import com.dorvinex.common.Strings;
import com.dorvinex.common.core.GameStore;

import java.io.IOException;

/**
 * Actions on the long-pressed game (the activity's selectedPosition): share sends its PGN text.
 */
final class GamesActionModeCallback implements ActionMode.Callback {

    private final GamesBrowserActivity activity;

    GamesActionModeCallback(GamesBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(Menus.contextual_games_options, menu);
        // The title is one-based, so position 0 shows "1", the same as the row numbers.
        mode.setTitle(String.valueOf(activity.selectedPosition + 1));
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any other item is left to the framework by returning false.
        if (item.getItemId() != Ids.menu_context_share)
            return false;
        int position = activity.selectedPosition;
        StringBuilder text = new StringBuilder();
        try {
            // The range from position to position + 1 picks one game; no headers are collected,
            // only its text.
            GameStore.read(activity.loadedPath, position, position + 1, null, text, false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(Strings.share)));
        } catch (IOException e) {
            // A failed read shows a message, and the mode still finishes.
            Toast.makeText(activity, Strings.file_not_found, Toast.LENGTH_SHORT).show();
        }
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.selectedPosition = -1;
    }
}
