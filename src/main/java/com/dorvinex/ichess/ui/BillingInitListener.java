/*
 * Receives the result of a billing inventory query and, when the query did not fail, sets
 * MyApplication.debugMode, which ScoreCardActivity checks before it sets up ads.
 */
package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.InAppInventory;
import com.dorvinex.common.billing.util.InAppResult;
import com.dorvinex.common.billing.util.QueryInventoryFinishedListener;
import com.dorvinex.ichess.MyApplication;

class BillingInitListener implements QueryInventoryFinishedListener {
	final HomeActivity activity;

	BillingInitListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(InAppResult result, InAppInventory inventory) {
		if(!result.isFailure() ) { //Success
			MyApplication.debugMode = true;
		}
	}
}
