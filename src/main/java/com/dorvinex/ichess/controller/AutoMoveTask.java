package com.dorvinex.ichess.controller;

import java.util.TimerTask;

class AutoMoveTask extends TimerTask{
		final BoardController game;

		AutoMoveTask(BoardController game) {
			this.game = game;}

		/**
		 * Runs on the Timer thread and clears busy first. With auto next (mode 1) the next game
		 * loads; any other mode flags GameLoader and shows the solved puzzle in review.
		 */
		@Override
		public void run() {
			boolean autoNext = false;
			game.busy = false;
			if (game.parent != null && game.parent.callback != null) {
				autoNext = game.parent.callback.defaultMode == 1;
				if (autoNext) {
					game.parent.chooseNextGame();
					} else {
					GameLoader.flagged = true;
					game.handleNoMove(null);
				}
			}
		}

	}
