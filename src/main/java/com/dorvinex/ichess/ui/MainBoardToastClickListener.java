/*
 * Tapping the SuperToast shown on the board calls MainBoard.shareBoard; the view and parcelable
 * passed in are not used.
 */
package com.dorvinex.ichess.ui;

import android.os.Parcelable;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

class MainBoardToastClickListener implements SuperToast.OnClickListener {
	final MainBoard board;

	MainBoardToastClickListener(MainBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(View view, Parcelable parcelable) {
		board.shareBoard();
	}
}
