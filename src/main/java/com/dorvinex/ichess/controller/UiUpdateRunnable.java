/*
 * Runs on the UI thread after TurnSwitchTask: it calls onRightClick, analyzes the current FEN, and
 * then clears busy as its last step.
 */
package com.dorvinex.ichess.controller;

import com.dorvinex.ichess.ui.MainBoard;

class UiUpdateRunnable implements Runnable {
	final TurnSwitchTask task;
	
	UiUpdateRunnable(TurnSwitchTask turnSwitchTask) {
		task = turnSwitchTask;
	}

	@Override
	public void run() {
		MainBoard.instance.onRightClick(null);
		task.game.analyzePosition(task.game.getCurrentFen(task.game.gameBoard));
		task.game.busy = false;
	}
}
