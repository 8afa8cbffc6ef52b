/*
 * Runs home-screen work posted as messages, all against the static HomeActivity.instance; what
 * values outside 1–5 are ignored.
 */
package com.dorvinex.ichess.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class HomeMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		case 1:
			HomeActivity.refreshGrid();
			HomeActivity.instance.autoLoadLast();
			HomeActivity.instance.firstLoad = false;
			break;
		case 2:
			String fileToLoad = (String) msg.obj;
			// A null or empty path in msg.obj is skipped.
			if (!TextUtils.isEmpty(fileToLoad)) {
				HomeActivity.instance.loadFile(fileToLoad);
			}
			break;
		case 3:
			// arg1 carries the dialog id in cases 3 and 4 and the progress value in case 5.
			HomeActivity.instance.showDialog(msg.arg1);
			break;
		case 4:
			HomeActivity.instance.removeDialog(msg.arg1);
			break;
		case 5:
			HomeActivity.instance.updateProgress(msg.arg1);
		default:
		}
	}
}
