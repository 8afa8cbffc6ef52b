/*
 * Handles the result of an inventory query for the in-app list. For each product in the activity's
 * pgnList, it records owned products in purchasedIds and caches known prices in the application's
 * stringCacheMap by product id. It then sets the shared fallbackPrice from the first row's product
 * and refreshes the list adapter so the rows redraw with the new state. A failed query leaves all
 * of this untouched.
 */
package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.InAppInventory;
import com.dorvinex.common.billing.util.InAppProduct;
import com.dorvinex.common.billing.util.InAppPurchase;
import com.dorvinex.common.billing.util.InAppResult;
import com.dorvinex.common.billing.util.QueryInventoryFinishedListener;
import com.dorvinex.ichess.MyApplication;

class InAppInventoryListener implements QueryInventoryFinishedListener {

    InAppInventoryListener(InAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(InAppResult result, InAppInventory inventory) {
        if (result.isFailure()) {
            return;
        }
        if (activity.pgnList != null) {
            for (int i = 0; i < activity.pgnList.size(); i++) {
                // Each row is a JSON object, and its "productid" entry is the key for both the
                // purchase lookup and the price lookup.
                String productId = (String) ((org.json.simple.JSONObject) activity.pgnList.get(i)).get("productid");
                final InAppPurchase purchase = inventory.getPurchase(productId);
                if (purchase != null) {
                    activity.purchasedIds.add(purchase.getProductId());
                }
                InAppProduct inAppProduct = inventory.getProductDetails(productId);
                if (inAppProduct != null) {
                    MyApplication.stringCacheMap.put(productId, inAppProduct.getPrice());
                }
            }

            // The first row's price also goes into fallbackPrice, the fallback for rows without a
            // cached price.
            final InAppProduct inAppProduct = inventory
                    .getProductDetails((String) ((org.json.simple.JSONObject) activity.pgnList.get(0)).get("productid"));
            if (inAppProduct != null) {
                MyApplication.fallbackPrice = inAppProduct.getPrice();
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    final InAppListActivity activity;
}
