/*
 * Removes dialog 6 from MainBoard, so a later showDialog(6) builds it afresh instead of reusing
 * it.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class MainBoardDialog6DismissListener implements DialogInterface.OnClickListener {
	final MainBoard board;

	MainBoardDialog6DismissListener(MainBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		board.removeDialog(6);
	}
}
