/*
 * Applies board-screen updates posted as messages to the static MainBoard.instance, dispatching on
 * what; no case handles 6, and unmatched values do nothing.
 */
package com.dorvinex.ichess.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import chess.model.ParcelableThinMove;
import com.dorvinex.common.notation.NotationController;
import com.dorvinex.ichess.controller.MainController;

class MainBoardHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		//If instance has been destroyed, exit immediately
		if(MainBoard.gameManager == null || MainBoard.instance == null) {
			return;
		}
		
		switch(msg.what) {
		case 1:
			// msg.obj must be a byte array here and in case 2.
			MainBoard.instance.loadPosition((byte[]) msg.obj);
			break;
		case 2:
			byte[] tiles = (byte[]) msg.obj;
			if (NotationController.game != null) {
				// {-1, -1} stays when there is no last move, so no real square is highlighted;
				// otherwise the last move's destination is converted using the flipped state.
				int[] positions = {-1, -1};
				ParcelableThinMove thinMove = NotationController.game.getPosition().getLastMove();
				if(thinMove != null) {
					positions = NotationController.toBoardCoordinates(thinMove.getDestination(), MainController.pgnController.state.flipped);
				}
				MainBoard.instance.boardView.highlightSquares(positions[0], positions[1]);
			}
			// The tiles are applied whether or not a game is loaded; only the highlight needs
			// NotationController.game.
			MainBoard.instance.applyBoardState(tiles);
			break;
		case 3:
			MainBoard.instance.showToast((String) msg.obj);
			break;
		case 4:
			// pendingShareUrl is parsed as a content URI and that entry is deleted.
			MainBoard.instance.getContentResolver().delete(Uri.parse(MainBoard.instance.pendingShareUrl), null, null);
			break;
		case 5:
			MainBoard.instance.showDialog(7);
			break;
		case 7:
			MainBoard.instance.showDialog(2);
			break;
		case 8:
			MainBoard.instance.loadAd();
			break;
		case 9:
			MainBoard.instance.removeAd();
			break;
		case 10:
			MainBoard.instance.playSound(msg.arg1);
			break;
		}
	}
}
