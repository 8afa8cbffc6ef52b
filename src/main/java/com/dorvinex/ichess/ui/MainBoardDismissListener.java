/*
 * Removes dialog 8 from MainBoard, so the next showDialog(8) creates it again rather than reusing
 * it.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class MainBoardDismissListener implements DialogInterface.OnClickListener {
	final MainBoard board;

	MainBoardDismissListener(MainBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		board.removeDialog(8);
	}
}
