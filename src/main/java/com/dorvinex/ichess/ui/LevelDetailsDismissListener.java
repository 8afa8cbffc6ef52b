/*
 * Closes dialog 3 on the level details screen without touching scores, unlike
 * ClearScoresDialogListener, which zeroes them.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class LevelDetailsDismissListener implements DialogInterface.OnClickListener {
	final LevelDetailsActivity activity;

	LevelDetailsDismissListener(LevelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(3);
	}
}
