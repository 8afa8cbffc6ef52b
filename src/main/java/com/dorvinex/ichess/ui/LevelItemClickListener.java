/*
 * This grid click handler for level details ends the activity with RESULT_OK and passes the
 * clicked cell as the "INTENT_EXTRA_GAME_NO" extra.
 */
package com.dorvinex.ichess.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// returns the 1-based number of the clicked game to the caller
class LevelItemClickListener implements AdapterView.OnItemClickListener {
    final LevelDetailsActivity activity;

    LevelItemClickListener(LevelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is sent as game 1, and position 9 as game 10.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_GAME_NO", position + 1));
        activity.finish();
    }
}
