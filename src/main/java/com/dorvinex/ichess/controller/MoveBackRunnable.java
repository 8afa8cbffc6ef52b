package com.dorvinex.ichess.controller;

import com.dorvinex.ichess.ui.MainBoard;

/**
 * Runs on the UI thread, which owns the board and notation: takes the wrong move back.
 */
class MoveBackRunnable implements Runnable {
	final BoardController game;

	MoveBackRunnable(BoardController game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.moveBack();
		MainBoard.instance.refreshBoard();
	}
}
