/*
 * Runs off the UI thread to set two BoardController flags. paused becomes true when either of two
 * listed packages is installed, and loaded mirrors the "hide_analyze_this" preference.
 */
package com.dorvinex.ichess.controller;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorvinex.common.CommonUtils;

class PaidCheckThread extends Thread {
	final BoardController game;

	PaidCheckThread(BoardController game) {
		this.game = game;
	}

	@Override
	public void run() {
		super.run();
		game.paused = CommonUtils.isInstalled(game.activity, "com.dorvinex.analysis.paid")
				||
			CommonUtils.isInstalled(game.activity, "com.dorvinex.analysis");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game.activity);
		game.loaded = prefs.getBoolean("hide_analyze_this", false);
	}

}
