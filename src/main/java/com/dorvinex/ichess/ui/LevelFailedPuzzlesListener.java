/*
 * Closes dialog 1, then hands the caller every detailsGrid entry that the activity's matches check
 * accepts for either value. The result is returned under "failed_puzzles" with RESULT_OK, and the
 * activity then finishes.
 */
package com.dorvinex.ichess.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

class LevelFailedPuzzlesListener implements DialogInterface.OnClickListener {
    final LevelDetailsActivity activity;

    LevelFailedPuzzlesListener(LevelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1);
        ArrayList<Integer> failedPuzzles = new ArrayList<Integer>();
        // collect the 1-based numbers of puzzles with status 2 or 3
        for (int i = 0; i < activity.detailsGrid.length; i++) {
            if (activity.matches(activity.detailsGrid[i], 2) ||
                    activity.matches(activity.detailsGrid[i], 3)) {
                // For example, if entries 0 and 4 match, the list holds 1 and 5.
                failedPuzzles.add(i+1);
            }
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putIntegerArrayListExtra("failed_puzzles", failedPuzzles));
        activity.finish();
    }
}
