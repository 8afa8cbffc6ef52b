package com.dorvinex.ichess.controller;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.ichess.ui.MainBoard;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
		final BoardController game;

		CountdownTask(BoardController game) {
			this.game = game;}

		/**
		 * Steps back one ply and one played move, and takes the move back. Message 5 is sent only
		 * when neither paused nor loaded is set.
		 */
		@Override
		public void run() {
			game.ply--;
			game.movesPlayed--;
			// The wrong move is taken back on the UI thread, which owns the board and notation.
			MainBoard.instance.runOnUiThread(new MoveBackRunnable(game));
			if (game.isEngineReady()) {
				MainBoard.instance.refreshBoard();
			}
			game.flags = CommonUtils.clearFlag(
					(byte) 64, game.flags);
			game.busy = false;

			if (!(game.paused || game.loaded)){
				MainBoard.handler.sendEmptyMessage(5);
			}
		}
	}
