/*
 * Records the long-pressed row as pgnManager.selectedIndex, using the raw position rather than
 * shifting it by one as HomeItemClickListener does, and leaves the event unconsumed.
 */
package com.dorvinex.ichess.ui;

import android.view.View;
import android.widget.AdapterView;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomeActivity activity;

	HomeItemLongClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> av, View v, final int position,
			long id) {
		activity.pgnManager.selectedIndex = position;
		return false;
	}
}
