/*
 * Handles the outcome of the purchase flow started from MainSettings: failures are reported, while
 * a success passes the bought product id to launchPurchase and then sends a Purchase analytics
 * event carrying the order id.
 */
package com.dorvinex.ichess.ui;

import android.util.Log;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.billing.util.InAppPurchase;
import com.dorvinex.common.billing.util.InAppResult;
import com.dorvinex.common.billing.util.OnPurchaseFinishedListener;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.util.AppUtils;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
	final MainSettings settings;

	PurchaseFinishedListener(MainSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onPurchaseFinished(InAppResult result, InAppPurchase purchase)
    {
        Log.d("MainSettings", "Purchase finished: isfailure " + result.isFailure() + ", purchase: " + purchase);

        if (result.isFailure()) {
            // Response -1005 returns without a report; any other failure shows the
            // purchasing-error string followed by the result's string form.
            if(result.getResponse() != -1005) {
            	settings.reportError(settings.getString(StringResourceIds.inapp_error_purchasing) + result);
            }
            return;
        }

        settings.launchPurchase(purchase.getProductId());
        
		// The event label depends on CommonUtils.isCheapo; both labels send the order id.
		if (CommonUtils.isCheapo(settings.getApplicationContext())) {
			AppUtils.sendEvent("", "Cheapo", "Purchase",
					(MyApplication) settings.getApplication(),
					purchase.getOrderId());
		} else {
			AppUtils.sendEvent("", "Normal", "Purchase",
					(MyApplication) settings.getApplication(),
					purchase.getOrderId());
		}


    }
}
