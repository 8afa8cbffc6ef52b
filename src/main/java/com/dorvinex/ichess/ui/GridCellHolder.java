/*
 * Holds the cell's TextView so LevelGridAdapter can take it from a recycled view's tag instead of
 * looking it up again.
 */
package com.dorvinex.ichess.ui;

import android.view.View;
import android.widget.TextView;

import com.dorvinex.ichess.IdResources;

class GridCellHolder {
	final LevelGridAdapter adapter;

	public GridCellHolder(LevelGridAdapter adapter, View view) {
		this.adapter = adapter;
		cellText = null;
		cellText = (TextView) view.findViewById(IdResources.tvCell);
	}

	TextView cellText;
}
