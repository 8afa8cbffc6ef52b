package com.dorvinex.ichess.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinex.ichess.DrawableResources;
import com.dorvinex.ichess.LayoutResources;

/**
 * Shows one grid cell per level. The count comes from activity.totalGames, which may exceed the
 * length of detailsGrid.
 */
class LevelGridAdapter extends BaseAdapter {

	private final Context context;
	private LayoutInflater inflater;
	final LevelDetailsActivity activity;


	public LevelGridAdapter(LevelDetailsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return activity.totalGames;
	}

	@Override
	public Object getItem(int position) {
		return activity.detailsGrid[position];
	}
	
	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// if it's not recycled, initialize some attributes
		if (convertView == null) {
			convertView = inflater.inflate(LayoutResources.grid_cell, parent, false);
			// The holder is kept in the view's tag, so recycled cells reuse their looked-up
			// TextView.
			convertView.setTag(new GridCellHolder(this, convertView));
		}
		GridCellHolder holder = (GridCellHolder) convertView.getTag();
		// Cells past the end of the score array still show their number, with a transparent
		// background.
		if(position < activity.detailsGrid.length) {
			byte score = activity.detailsGrid[position];
			// The tests run in order, so a score that passes test 1 is green even if 2 or 3 also
			// match. Red and amber set activity.hasFailedPuzzles, which this adapter never clears.
			if(activity.matches(score, 1)) {
				holder.cellText.setBackgroundResource(DrawableResources.drawable_level_grid_green);
			} else if(activity.matches(score, 2)) {
				activity.hasFailedPuzzles = true;
				holder.cellText.setBackgroundResource(DrawableResources.drawable_level_grid_red);
			} else if(activity.matches(score, 3)) {
				activity.hasFailedPuzzles = true;
				holder.cellText.setBackgroundResource(DrawableResources.drawable_level_grid_amber);
			} else {
				holder.cellText.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// Scores of 10 and above mark a favourite
			if(score >= 10) {
				holder.cellText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, DrawableResources.fav);
			} else {
				holder.cellText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		} else {
			holder.cellText.setBackgroundColor(Color.TRANSPARENT);
			holder.cellText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Labels are 1-based: position 0 shows "1".
		holder.cellText.setText(String.valueOf(position + 1));
		return convertView;
	}
}
