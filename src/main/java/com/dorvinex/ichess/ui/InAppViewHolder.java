/*
 * Looks up the title, description and extra-info text views of one inflated row once. getView can
 * then reuse them whenever the same row view is rebound to another position.
 */
package com.dorvinex.ichess.ui;

import android.view.View;
import android.widget.TextView;

import com.dorvinex.ichess.IdResources;

// ViewHolder for caching views for in app purchase row display
class InAppViewHolder {
    final InAppListAdapter adapter;
    TextView titleView = null;
    TextView descriptionView = null;
    TextView extraInfoView = null;

    public InAppViewHolder(InAppListAdapter adapter, View view) {
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(IdResources.tvInAppPGN);
        descriptionView = (TextView) view.findViewById(IdResources.tvPGNDescription);
        extraInfoView = (TextView) view.findViewById(IdResources.tvPGNExtraInfo);
    }
}
