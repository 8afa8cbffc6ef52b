/*
 * Shows a grid of per-game results for one game file, chosen by the "FILE_NUM" index into
 * MyApplication.gameFiles, and offers menu actions for failed puzzles and for resetting the view.
 * The grid adapter and the item click listener both get this activity and can read its
 * package-visible fields detailsGrid, totalGames and hasFailedPuzzles. Menu items open one of
 * three numbered dialogs, whose buttons are handled by separate listener classes.
 */
package com.dorvinex.ichess.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.Toast;

import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LayoutResources;
import com.dorvinex.ichess.MenuResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;

public class LevelDetailsActivity extends ActionBarActivity {

	private GridView gridView;

	/**
	 * Refers to the same array as the GameFile, so changes made through either reference are seen
	 * by both.
	 */
	byte[] detailsGrid;
	int totalGames;
	boolean hasFailedPuzzles;
	LevelGridAdapter adapter;
	


	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A missing extra defaults to file 0.
		int position = intent.getIntExtra("FILE_NUM", 0);

		// An index past the end of gameFiles shows an error toast and leaves the activity with no
		// content view.
		if (position < MyApplication.gameFiles.size()) {
			GameFile gameFile = MyApplication.gameFiles.get(position);
			setTitle(getTitle() + " - " + gameFile.fileName);

			setContentView(LayoutResources.grid);
			gridView = (GridView) findViewById(IdResources.gridview);

			detailsGrid = gameFile.detailsGrid;
			adapter = new LevelGridAdapter(this, this);
			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(new LevelItemClickListener(this));
			fadeInGrid(1000);
			totalGames = gameFile.totalGames;
			showTouchTip();

		} else {
			Toast.makeText(this,
					getString(StringResourceIds.error_unknown), Toast.LENGTH_LONG).show();
		}
	}

	void fadeInGrid(int duration) {
		gridView.startAnimation(fadeIn);
		fadeIn.setDuration(duration);
		// Fill-after keeps the grid at full opacity when the animation ends, instead of snapping
		// back to the view's own state.
		fadeIn.setFillAfter(true);
		gridView.setVisibility(View.VISIBLE);
	}

	public void showTouchTip() {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The tip shows once: the flag defaults to true and is written false right after the
		// toast.
		boolean showTip = sharedPref.getBoolean("show_touch_tip", true);
		if (!showTip)
			return;

		Toast.makeText(this,
						StringResourceIds.tip_touch_to_load,
						Toast.LENGTH_LONG).show();

		SharedPreferences.Editor edit = sharedPref.edit();
		edit.putBoolean("show_touch_tip", false);
		PrefsUtils.apply(edit);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuResources.menu_birdview, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// With failed puzzles, dialog 1 offers to start solving them. Otherwise dialog 2 only says
		// there is nothing to solve. Dialog 3 asks for confirmation before a reset.
		if (menuItem.getItemId() == IdResources.menu_solve_failed_puzzles) {
			if (hasFailedPuzzles)
				showDialog(1);
			else
				showDialog(2);

		} else if (menuItem.getItemId() == IdResources.menu_reset_bird_view) {
			showDialog(3);
		}
		return super.onOptionsItemSelected(menuItem);

	}

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {

		// Unknown ids return null.
		Dialog dialog = null;
		if (id == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.solve_failed_puzzles);
			builder.setMessage(StringResourceIds.msg_solve_failed_puzzles)
					.setCancelable(true)
					.setPositiveButton(StringResourceIds.start,
							new LevelFailedPuzzlesListener(
									this))
					.setNegativeButton(StringResourceIds.close,
							new LevelDismissListener(this));
			dialog = builder.create();
			dialog.show();

		} else if (id == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.solve_failed_puzzles);
			builder.setMessage(StringResourceIds.msg_nothing_to_solve)
					.setCancelable(true)
					.setPositiveButton(StringResourceIds.close,
							new LevelDialogListener(this));
			dialog = builder.create();
			dialog.show();

		} else if (id == 3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.reset);
			builder.setMessage(StringResourceIds.msg_reset_bird_view)
					.setCancelable(true)
					.setPositiveButton(StringResourceIds.ok,
							new ClearScoresDialogListener(
									this))
					.setNegativeButton(StringResourceIds.cancel,
							new LevelDetailsDismissListener(this));
			dialog = builder.create();
			dialog.show();
		}
		return dialog;

	}

	/**
	 * A score matches a status either directly or offset by 10. For example, 13 matches status
	 * 3.
	 */
	boolean matches(byte score, int status) {
		// The byte is widened to int before comparing. For example, a score of 10 matches both
		// status 0 and status 10.
		if (score == status || score - 10 == status) 
			return true;
		else
			return false;
	}
}
