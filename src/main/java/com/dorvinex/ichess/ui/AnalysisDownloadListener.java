package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorvinex.ichess.util.AppUtils;

/**
 * Opens the store entry for com.dorvinex.analysis with request code 13, then closes dialog 7. Its
 * tag differs from the practice dialog's tag.
 */
class AnalysisDownloadListener implements DialogInterface.OnClickListener {
	final MainBoard board;

	AnalysisDownloadListener(MainBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(AppUtils.buildMarketUri("com.dorvinex.analysis", board.getPackageName(), "dlgATBk"));
        board.startActivityForResult(intent, 13);
		board.removeDialog(7);
	}
}
