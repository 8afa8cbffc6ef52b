/*
 * A timer task that clears flag 4, loads the next expected solution move, and hands the UI work to
 * UiUpdateRunnable.
 */
package com.dorvinex.ichess.controller;

import com.dorvinex.common.CommonUtils;

import java.util.TimerTask;

class TurnSwitchTask extends TimerTask {
		final BoardController game;

		TurnSwitchTask(BoardController game) {
			this.game = game;}

		@Override
		public void run() {
			game.flags = CommonUtils.clearFlag(
					(byte) 4, game.flags);
			// With movesPlayed 2 and five solution moves, element 2 becomes the solution,
			// normalised for castling for the side opposite sideToMove.
			if (game.movesPlayed < game.solutionMoves.size() &&
					game.solutionMoves.size() > 0) {
				game.solution = CommonUtils.cleanMove((String) game.solutionMoves
						.get(game.movesPlayed));
				String adjustedSide = "White".equals(game.sideToMove) ?
						"Black" : "White";
				game.solution = game.normalizeCastling(game.solution, adjustedSide);
			}

			if (game.activity == null) {
				return;
			}

			game.activity.runOnUiThread(new UiUpdateRunnable(this));
		}
	}
