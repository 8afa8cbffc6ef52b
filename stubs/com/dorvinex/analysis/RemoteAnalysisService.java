// Stand-in for the separate analysis app's engine service (com.dorvinex.analysis/.RemoteAnalysisService).
package com.dorvinex.analysis;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvinex.service.IAnalysisService;
import com.dorvinex.service.ServiceInterfaceStub;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.move.Move;
import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

import java.util.ArrayList;
import java.util.List;

/**
 * Its lines are the legal moves that mate at once, as "mate 1 pv Qh7#" (-1 when Black mates); a
 * position it cannot read has none.
 */
public class RemoteAnalysisService extends Service {
	private final AnalysisBinder binder = new AnalysisBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	static class AnalysisBinder extends Binder implements IAnalysisService {
		private List<String> lines = new ArrayList<String>();

		AnalysisBinder() {
			attachInterface(this, ServiceInterfaceStub.DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public synchronized List<String> getAnalysis() {
			return new ArrayList<String>(lines);
		}

		@Override
		public synchronized void analyze(String fen, int count, String goParams) {
			List<String> found = new ArrayList<String>();
			ChessGame game;
			try {
				game = new ChessGame(fen);
			} catch (IllegalArgumentException e) {
				// a position it cannot read has no lines
				lines = found;
				return;
			}
			String mate = game.getSideToMove() == Side.WHITE ? "1" : "-1";
			for (Move move : game.getLegalMoves()) {
				ChessGame next = game.clone();
				String san = next.getNotation(NotationType.SAN, move);
				next.playMove(move);
				ChessGameResultType result = next.getGameResultType();
				if (found.size() < count && result != null && result != ChessGameResultType.DRAW)
					found.add("mate " + mate + " pv " + san);
			}
			lines = found;
		}

		/** The search ends and its lines are dropped. */
		@Override
		public synchronized void stop() {
			lines = new ArrayList<String>();
		}

		/** Each search ends within analyze, so there is nothing running to hold. */
		@Override
		public void pause() {
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code < ServiceInterfaceStub.TRANSACTION_getAnalysis || code > ServiceInterfaceStub.TRANSACTION_pause)
				return super.onTransact(code, data, reply, flags);
			data.enforceInterface(ServiceInterfaceStub.DESCRIPTOR);
			List<String> result = null;
			if (code == ServiceInterfaceStub.TRANSACTION_getAnalysis)
				result = getAnalysis();
			else if (code == ServiceInterfaceStub.TRANSACTION_analyze)
				analyze(data.readString(), data.readInt(), data.readString());
			else if (code == ServiceInterfaceStub.TRANSACTION_stop)
				stop();
			else
				pause();
			reply.writeNoException();
			if (result != null)
				reply.writeStringList(result);
			return true;
		}
	}
}
