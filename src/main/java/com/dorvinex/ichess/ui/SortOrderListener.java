/*
 * Applies a sort choice from the home screen dialog: a changed choice is saved under "home_sort",
 * MyApplication.gameFiles is re-sorted in place with GameComparator and the grid is refreshed.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.controller.GameComparator;

import java.util.Collections;

class SortOrderListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	/**
	 * The order in effect when the dialog was built; picking it again changes nothing.
	 */
	private final int selectedSort;

	private final SharedPreferences prefs;

	SortOrderListener(HomeActivity activity, int selectedSort,
			SharedPreferences prefs) {
		this.activity = activity;
		this.selectedSort = selectedSort;
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (selectedSort != which) {
			//So the user selected a new sort order
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("home_sort", which);
			PrefsUtils.apply(editor);
			Collections.sort(MyApplication.gameFiles, new GameComparator(which));
			if(activity.gridAdapter!=null) {
				//Notify grid
				activity.gridAdapter.notifyDataSetChanged();
			}	
		}
		// Dismisses activity.currentDialog, not the dialog passed in, whether or not the order
		// changed.
		activity.currentDialog.dismiss();
	}
}
