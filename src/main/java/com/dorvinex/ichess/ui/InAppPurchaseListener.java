/*
 * Receives the end of a purchase flow. A success, or a failure whose response code is 7, goes on
 * to the activity's launchTask with the purchase token and product id and sends a purchase event.
 * Any other failure stops there, and it is logged unless the code is -1005 or 1.
 */
package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.InAppPurchase;
import com.dorvinex.common.billing.util.InAppResult;
import com.dorvinex.common.billing.util.OnPurchaseFinishedListener;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.util.AppUtils;

class InAppPurchaseListener implements OnPurchaseFinishedListener {
    final InAppListActivity activity;

    InAppPurchaseListener(InAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(InAppResult result, InAppPurchase purchase) {
        if (result.isFailure()) {
            int response = result.getResponse();
            // responses -1005 and 1 are not reported
            if (response != -1005 && response != 1) {
                activity.logError(new StringBuilder(String.valueOf(activity.getString(StringResourceIds.inapp_error_purchasing)))
                        .append(result)
                        .toString());
            }
            // only response 7 goes on to deliver the item
            if (response != 7) {
                return;
            }
        }
        // The token and product id are read from purchase, which must be non-null here, including
        // on the response-7 path.
        activity.launchTask(purchase.getToken(), purchase.getProductId());
        AppUtils.sendEvent("", "Normal", "Purchase",
                (MyApplication)activity.getApplication(), purchase.getProductId());
    }
}
