package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

/**
 * Confirms clearing: closes dialog 3, zeroes levelScores in place, redraws the grid and sends
 * message 500.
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
		if (activity.levelScores != null) {
			for (int i = 0; i < activity.levelScores.length; i++) {
				activity.levelScores[i] = 0;
			}
		}
		activity.gridAdapter.notifyDataSetChanged();
		activity.sendMessage(500);
	}
}
