package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.helper.BillingResult;
import com.dorvinex.common.billing.helper.Inventory;
import com.dorvinex.common.billing.helper.InventoryCallback;
import com.dorvinex.ichess.MyApplication;

/**
 * Any non-failure result sets MyApplication.debugMode, which gates ad setup in ScoreCardActivity.
 * A failure leaves the flag unchanged.
 */
class BillingInitListener implements InventoryCallback {
	final HomeActivity activity;

	BillingInitListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInventoryLoaded(BillingResult result, Inventory inventory) {
		if(!result.isFailure() ) { //Success
			MyApplication.debugMode = true;
		}
	}
}
