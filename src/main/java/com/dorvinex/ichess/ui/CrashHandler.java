package com.dorvinex.ichess.ui;

import android.util.Log;

/**
 * A class designed to handle any application crashes.
 * It disconnects the engine before passing
 * the error on to the system
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    final MainBoard board;
	private final MainBoard boardRef;

    public CrashHandler(MainBoard board, MainBoard instance) {
        // Captured at construction, so this is whatever handler was the default before this one is
        // installed.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.board = board;
        this.boardRef = instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error){
    	Log.e(MainBoard.logTag, "uncaughtException", error);
        Log.d(MainBoard.logTag, "unCaught exception, cleaning engines ");
        error.printStackTrace();
        // Engine cleanup runs before the default handler. If any step throws, the rest are
        // skipped, but the finally block still finishes the board and kills the process.
        try {
        	// Only boardRef is used on a crash; the board field is kept but not read here.
        	boardRef.pauseAnalysis();
        	boardRef.unbindAnalysisService();
        	defaultHandler.uncaughtException(thread, error);
        } catch (Exception error2) {
			error2.printStackTrace();
		} finally {
			boardRef.finish();
			// Kill ALL threads
			android.os.Process.killProcess(android.os.Process.myPid());
		}
    }
}
