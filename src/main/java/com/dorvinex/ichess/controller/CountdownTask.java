package com.dorvinex.ichess.controller;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.ichess.ui.MainBoard;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
		final BoardController game;

		CountdownTask(BoardController game) {
			this.game = game;}

		/**
		 * Steps back one ply and one played move. Message 5 is sent only when neither paused nor
		 * loaded is set.
		 */
		@Override
		public void run() {
			game.ply--;
			game.movesPlayed--;
			if (game.isEngineReady()) {
				MainBoard.instance.refreshBoard();
			}
			game.flags = CommonUtils.adjust(
					(byte) 64, game.flags);
			game.busy = false;

			if (!(game.paused || game.loaded)){
				MainBoard.handler.sendEmptyMessage(5);
			}
		}
	}
