/*
 * Handles a choice from the move dialog: which goes to both commitMove and onMove, and a result of
 * 1 refreshes notation and reloads the position.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

import com.dorvinex.common.notation.NotationController;
import com.dorvinex.ichess.controller.BoardController;
import com.dorvinex.ichess.controller.GameLoader;

class MoveChoiceListener implements DialogInterface.OnClickListener {
	final MainBoard board;
	private final BoardController controller;

	MoveChoiceListener(MainBoard board, BoardController controller) {
		this.board = board;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// flagged is read before commitMove runs, so skipping onMove depends on the state before
		// the move; the dialog is cancelled whatever the result.
		boolean flagged = GameLoader.flagged;
		int result = controller.commitMove(board, which);
		if (result == 1) {
			NotationController.refreshNotation(board);
			if (!flagged) {
				controller.onMove(controller.lastToFile, controller.lastToRank,
						board.boardView.state, which);
			}
			board.loadPosition(null);
		}
		dialog.cancel();
	}
}
