package com.dorvinex.ichess.controller;

import java.util.TimerTask;

class AutoMoveTask extends TimerTask{
		final BoardController game;

		AutoMoveTask(BoardController game) {
			this.game = game;}

		/**
		 * Runs on the Timer thread and clears busy first. It does nothing more unless
		 * parent.failed is set. Mode 1 scores the current index; any other mode flags GameLoader
		 * and handles a missing move.
		 */
		@Override
		public void run() {
			boolean isWin = false;
			game.busy = false;
			if (game.parent != null && game.parent.failed != null) {
				isWin = game.parent.failed.mode == 1;
				if (isWin) {
					int score = game.parent.calcScore(game.gameNumber,
							game.parent.failed.pgn.current.index);
					game.parent.getGridBytes(score, true);
					} else {
					GameLoader.flagged = true;
					game.handleNoMove(null);
				}
			}
		}

	}
