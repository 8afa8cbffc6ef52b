package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.helper.BillingResult;
import com.dorvinex.common.billing.helper.ConsumeCallback;

/**
 * Callback for consume results from the billing helper.
 */
class ConsumeFinishedListener implements ConsumeCallback {
	final MainSettings settings;

	ConsumeFinishedListener(MainSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onConsumeFinished(BillingResult result) {
		if(!result.isSuccess()) {
        }
	}
}
