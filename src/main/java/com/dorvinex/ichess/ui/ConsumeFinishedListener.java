package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.InAppOnCompleteListener;
import com.dorvinex.common.billing.util.InAppResult;

/**
 * Callback for the result of the billing helper's setup.
 */
class ConsumeFinishedListener implements InAppOnCompleteListener {
	final MainSettings settings;

	ConsumeFinishedListener(MainSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onComplete(InAppResult result) {
		if(!result.isSuccess()) {
        }
	}
}
