package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

/**
 * Confirms clearing: closes dialog 3, zeroes detailsGrid in place, redraws the grid and fades it
 * in over 500 ms.
 */
class ClearScoresDialogListener implements DialogInterface.OnClickListener {
	final LevelDetailsActivity activity;
	
	ClearScoresDialogListener (LevelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(3);
		//Reset all scores
		if (activity.detailsGrid != null) {
			for (int i = 0; i < activity.detailsGrid.length; i++) {
				activity.detailsGrid[i] = 0;
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.fadeInGrid(500);
	}
}
