/*
 * Removes dialog 7 from MainBoard, so the next showDialog(7) creates it again rather than reusing
 * it.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

class MainBoardDialog7DismissListener implements DialogInterface.OnClickListener {
	final MainBoard board;

	MainBoardDialog7DismissListener(MainBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		board.removeDialog(7);
	}

}
