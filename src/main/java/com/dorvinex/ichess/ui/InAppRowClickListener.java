/*
 * This buy-button handler is bound to one row position. It looks up that row's product id, buys
 * the item through the activity if it is not yet purchased, and otherwise finishes the activity
 * with that item.
 */
package com.dorvinex.ichess.ui;

import android.view.View;

class InAppRowClickListener implements View.OnClickListener {
    final InAppListAdapter adapter;
    private final int position;

    InAppRowClickListener(InAppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View buyButton) {
        String productId = (String) ((org.json.simple.JSONObject) adapter.items.get(position)).get("productid");
        if (!adapter.isPurchased(productId)) {
            adapter.activity.buyItem(position);
       } else {
            adapter.activity.finishWithItem(position);
        }
     }
}
