/*
 * A completion callback made for one product. When the preceding helper operation succeeds, it
 * starts the purchase flow for the stored product id through the application's billing helper,
 * with the activity's purchaseFinishedListener receiving the outcome. On failure nothing happens.
 */
package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.InAppOnCompleteListener;
import com.dorvinex.common.billing.util.InAppResult;

class InAppBuyCallback implements InAppOnCompleteListener {
    final InAppListActivity activity;
    private final String productId;

    InAppBuyCallback(InAppListActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onComplete(InAppResult result) {
        if (result.isSuccess()) {
		    activity.app.helper.launchPurchaseFlow(activity, this.productId,
                    10091, activity.purchaseFinishedListener,
                        new String(MainSettings.payloadKeyChars));
        }
    }
}
