/*
 * Starts the in-app purchase flow when the buy preference is tapped, unless freeVersion is set, in
 * which case it only shows an error toast.
 */
package com.dorvinex.ichess.ui;

import android.preference.Preference;
import android.widget.Toast;

import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.util.AppUtils;

class BuyPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final MainSettings settings;

	BuyPreferenceClickListener(MainSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (settings.freeVersion) {
			Toast.makeText(settings, settings.getString(StringResourceIds.error_freedom),
					Toast.LENGTH_SHORT).show();
		} else {
			if(settings.helper != null) {
				settings.helper.resetAsyncState();
			}
			try {
				// Request code 9999 and purchaseFinishedListener route the outcome to
				// PurchaseFinishedListener; an IllegalStateException from the helper becomes a
				// generic error toast.
				settings.helper.launchPurchaseFlow(settings, new String(AppUtils.productIdChars), 9999,
						settings.purchaseFinishedListener, new String(MainSettings.payloadKeyChars));
			} catch (IllegalStateException e) {
				Toast.makeText(settings, StringResourceIds.error_unknown,
						Toast.LENGTH_LONG).show();
			}
		}
		// Returning false does not mark the click as handled.
		return false;

	}
}
