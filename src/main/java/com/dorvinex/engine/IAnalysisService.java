package com.dorvinex.engine;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the analysis app's engine service.
 */
public interface IAnalysisService extends IInterface {

	/** The lines of the last analysis, in the text form {@link EngineLine#parse} reads. */
	List<String> getAnalysis() throws RemoteException;

	/** Analyses the position for the given number of lines; goParams limit the search. */
	void analyze(String fen, int lines, String goParams) throws RemoteException;

	void stop() throws RemoteException;

	void pause() throws RemoteException;
}
