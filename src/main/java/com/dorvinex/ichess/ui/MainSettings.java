/*
 * Settings screen that also sells the full-version upgrade. If purchases aren't supported or the
 * app is already enabled, the "key_full_version" category is removed. Otherwise the
 * "key_remove_ads" entry gets a buy click listener, and a billing helper is reused from the
 * application or created. Purchase keys are checked by a PurchaseVerifyTask whose result reaches
 * onPurchaseVerified. A success sets MyApplication.enabled, sends message 9 to MainBoard's handler
 * and removes the upgrade category. While the screen is resumed, any preference change sets
 * "sett_changed".
 */
package com.dorvinex.ichess.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.ServerConfig;
import com.dorvinex.common.billing.util.IabHelper;
import com.dorvinex.common.billing.util.OnPurchaseFinishedListener;
import com.dorvinex.common.billing.util.PurchaseVerifyResult;
import com.dorvinex.common.billing.util.PurchaseVerifyTask;
import com.dorvinex.common.callback.PurchaseVerifyListener;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.XmlResources;
import com.dorvinex.ichess.util.AppUtils;

public class MainSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, PurchaseVerifyListener {

	private MyApplication app;
	// The helper object
	IabHelper helper;

	boolean freeVersion;

	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		freeVersion = CommonUtils
				.isCrackerInstalled(getApplicationContext());

		addPreferencesFromResource(XmlResources.main_settings);

		app = (MyApplication) getApplication();

		PreferenceCategory category = (PreferenceCategory) findPreference("key_full_version");

		// Removing the whole category hides the upgrade entries when buying is impossible or
		// already done.
		if (!AppUtils.isPurchaseSupported(this) || MyApplication.enabled) {

			PreferenceScreen screen = getPreferenceScreen();
			screen.removePreference(category);

		} else if (!MyApplication.enabled && AppUtils.isPurchaseSupported(this)) {
			findPreference("key_remove_ads")
					.setOnPreferenceClickListener(
							new BuyPreferenceClickListener(this));

			// Both a null helper and one whose setup hasn't finished (checkSetupDone throws
			// IllegalStateException) lead to a new helper.
			try {
				if (app.helper != null) {
					app.helper.checkSetupDone();
					helper = app.helper;
				} else {
					initHelper();
				}
			} catch (IllegalStateException e) {
				initHelper();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume and unregistering in onPause means changes are only tracked
		// while the screen is in front.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Uses the same key as InAppListActivity. Setup reports to a ConsumeFinishedListener. The new
	 * helper is stored on app.helper so other screens reuse it instead of building their own.
	 */
	private void initHelper() {
		helper = new IabHelper(this,
				InAppListActivity.getKey());
		helper.startSetup(new ConsumeFinishedListener(this));


		app.helper = helper;
	}

	public static final char[] payloadKeyChars = { 'i', 'c', 'h', 'e', 's',
			's', 'p', 'r', 'o', 'p', 'a', 'y', 'l', 'o', 'a', 'd' };

	@SuppressLint("NewApi")
	final void launchPurchase(final String purchaseKey) {

		// The verification uses AppUtils.DEFAULT_USER as the user name. The result arrives in
		// onPurchaseVerified.
		PurchaseVerifyTask at = new PurchaseVerifyTask(this, new String(
		        ServerConfig.SERVER_URL), new String(ServerConfig.SERVER_KEY), new String(AppUtils.DEFAULT_USER),
				purchaseKey, this, "ichessnic");

		// execute the task
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			at.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			at.execute();
		}

	}

	void reportError(final String string) {
		showMessage(string);
	}

	void showMessage(final String string) {
		final android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(this);
		bld.setMessage(string);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	private void onUpgradeSuccess() {

		// The flag is static, so code reading MyApplication.enabled sees the upgrade immediately.
		MyApplication.enabled = true;
		Toast.makeText(this,
				StringResourceIds.upgrade_successful, Toast.LENGTH_SHORT).show();

		// MainBoard's handler may not exist, so message 9 is only sent when it is set.
		if (MainBoard.handler != null)
			MainBoard.handler.sendEmptyMessage(9);

		PreferenceCategory category = (PreferenceCategory) findPreference("key_full_version");
		// The category may already be gone, for example after removal in onCreate, so it is only
		// removed when it is still found.
		if (category != null)
			getPreferenceScreen().removePreference(category);

	}

	// Pass on the activity result to the helper for handling
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// When app.helper is null the result isn't passed to the default handler, and only the log
		// line below runs.
		if (app.helper != null
				&& !app.helper.handleActivityResult(requestCode, resultCode,
						data)) {
			// not handled by the helper, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("MainSettings", "onActivityResult handled by IABUtil.");
		}

	}

	@Override
	public void onPurchaseVerified(PurchaseVerifyResult result) {
		if (result != null) {
			// The codes mean the same as in InAppListActivity: 0 is success, -1 is a connection
			// problem, and anything else, or a null result, shows error_freedom.
			if (result.code == 0) {
				onUpgradeSuccess();

			} else if (-1 == result.code) {
				Toast.makeText(this,
										StringResourceIds.error_check_internet, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this,
						StringResourceIds.error_freedom, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this,
					StringResourceIds.error_freedom, Toast.LENGTH_SHORT)
					.show();

		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Every changed key sets the same "sett_changed" flag, so the flag records only that some
		// setting changed, not which one.
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("sett_changed", true);
		PrefsUtils.apply(edit);
	}

	
	


	/**
	 * Built with this activity, so purchase-flow outcomes can reach its methods.
	 */
	OnPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(
			this);


}
