/*
 * Posted by ScoreCardActivity.resetScore to run one second later: shows the done toast and closes
 * the score card.
 */
package com.dorvinex.ichess.ui;

import android.widget.Toast;

import com.dorvinex.ichess.StringResourceIds;

class ScoreCardFinishRunnable implements Runnable {
	final ScoreCardActivity activity;

	ScoreCardFinishRunnable(ScoreCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, StringResourceIds.done, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
