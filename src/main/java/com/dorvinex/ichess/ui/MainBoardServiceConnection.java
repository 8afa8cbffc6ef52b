/*
 * Stores the bound analysis service on MainBoard as an interface built from the binder, then
 * resets the puzzle; a disconnect leaves analysisService as it is.
 */
package com.dorvinex.ichess.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorvinex.service.ServiceInterfaceStub;

class MainBoardServiceConnection implements ServiceConnection {
	final MainBoard board;

	MainBoardServiceConnection(MainBoard board) {
		this.board = board;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		board.analysisService = ServiceInterfaceStub.asInterface(service);
		board.resetPuzzle();		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
