/*
 * Maps a finger lift on the board view to file and rank indexes for MainBoard.onBoardTouch.
 */
package com.dorvinex.ichess.ui;

import android.view.MotionEvent;
import android.view.View;

class BoardTouchListener implements View.OnTouchListener {
	final MainBoard board;

	BoardTouchListener(MainBoard board) {
		this.board = board;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// On touch release, map the touch point to a board square
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			// With squareSize 60, x 130 gives 130/60 ≈ 2.17, so file 2; points outside the view
			// fall outside 0–7 and are dropped below.
			int file = (int) Math.floor(motionevent.getX()
					/ board.boardView.squareSize);
			int rank = (int) Math.floor(motionevent.getY()
					/ board.boardView.squareSize);
			if (file < 8 && rank < 8 && file >= 0 && rank >= 0) {
				board.onBoardTouch(file, rank);
			}
		}
		return false;
	}
}
