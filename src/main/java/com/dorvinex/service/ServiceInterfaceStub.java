/*
 * Wraps a binder from the analysis app as an IAnalysisService. asInterface returns the object
 * already in this process when the binder has one, and otherwise a Proxy. Each Proxy method builds
 * a parcel headed by DESCRIPTOR, sends it under its transaction code, and reads back any exception
 * the service reported.
 */
package com.dorvinex.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Turns the analysis app's binder into an {@link IAnalysisService}.
 */
public class ServiceInterfaceStub {
	public static final String DESCRIPTOR = "com.dorvinex.service.IAnalysisService";
	/**
	 * The four codes count up from FIRST_CALL_TRANSACTION, and the receiving binder must number
	 * its methods in the same order, or a call lands on the wrong method.
	 */
	public static final int TRANSACTION_getAnalysis = IBinder.FIRST_CALL_TRANSACTION;
	public static final int TRANSACTION_analyze = IBinder.FIRST_CALL_TRANSACTION + 1;
	public static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
	public static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;

	/**
	 * The binder's own interface when it lives in this process, else a proxy over transact.
	 */
	public static IAnalysisService asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IAnalysisService)
			return (IAnalysisService) local;
		return new Proxy(binder);
	}

	private static class Proxy implements IAnalysisService {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		/**
		 * The request parcel is recycled even when transact or readException throws; after a
		 * successful call the caller owns the reply and must recycle it.
		 */
		private Parcel call(int code, Parcel data) throws RemoteException {
			Parcel reply = Parcel.obtain();
			try {
				remote.transact(code, data, reply, 0);
				// Rethrows an exception the service wrote into the reply, so a remote failure
				// surfaces here as a RemoteException or runtime exception.
				reply.readException();
			} finally {
				data.recycle();
			}
			return reply;
		}

		/**
		 * Every request starts with the interface token so the receiving side can check which
		 * interface the call is for.
		 */
		private static Parcel request() {
			Parcel data = Parcel.obtain();
			data.writeInterfaceToken(DESCRIPTOR);
			return data;
		}

		@Override
		public List<String> getAnalysis() throws RemoteException {
			Parcel reply = call(TRANSACTION_getAnalysis, request());
			List<String> lines = reply.createStringArrayList();
			reply.recycle();
			return lines;
		}

		@Override
		public void analyze(String fen, int lines, String goParams) throws RemoteException {
			Parcel data = request();
			data.writeString(fen);
			data.writeInt(lines);
			data.writeString(goParams);
			call(TRANSACTION_analyze, data).recycle();
		}

		@Override
		public void stop() throws RemoteException {
			call(TRANSACTION_stop, request()).recycle();
		}

		@Override
		public void pause() throws RemoteException {
			call(TRANSACTION_pause, request()).recycle();
		}
	}
}
