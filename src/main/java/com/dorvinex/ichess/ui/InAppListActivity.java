/*
 * Lists purchasable PGN items from the cached "INAPP_JSON" object, runs in-app billing through the
 * IabHelper kept on the application object, and hands an owned item back to the caller. onCreate
 * fills the list, then either builds and sets up a new helper or reuses app.helper and queries
 * inventory for every "productid" in the cached "pgns" array. buyItem launches the purchase flow
 * and rebuilds the helper when it isn't ready. Verification results arrive in onPurchaseVerified,
 * where a success records the product id and either finishes with the selected row or refreshes
 * the adapter. onActivityResult must forward results to the helper for a purchase flow to
 * complete.
 */
package com.dorvinex.ichess.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.ServerConfig;
import com.dorvinex.common.billing.util.IabHelper;
import com.dorvinex.common.billing.util.OnPurchaseFinishedListener;
import com.dorvinex.common.billing.util.PurchaseVerifyResult;
import com.dorvinex.common.billing.util.PurchaseVerifyTask;
import com.dorvinex.common.billing.util.QueryInventoryFinishedListener;
import com.dorvinex.common.callback.PurchaseVerifyListener;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.AnimResources;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LayoutResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.util.AppUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InAppListActivity extends ActionBarActivity implements PurchaseVerifyListener {

	/**
	 * The cached "pgns" array that backs both the adapter and the row lookups in buyItem and
	 * finishWithItem. It stays null when the cache has no "INAPP_JSON" entry.
	 */
	JSONArray pgnList;
	InAppListAdapter adapter;
	LayoutInflater inflater;
	ListView listView;
	MyApplication app;
	private Handler handler;
	private boolean freeVersion;
	
	/**
	 * A value of -1 means no row has been chosen. buyItem sets it, and onPurchased reads it to
	 * choose between finishing the activity and only refreshing the list.
	 */
	private int selectedIndex = -1;
	/**
	 * Product ids confirmed as owned in this activity. The set only grows and is passed to the
	 * adapter when no row is selected.
	 */
	public volatile Set<String> purchasedIds = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.inapp_list);

		listView = (ListView) findViewById(IdResources.icListInApp);
		handler = new Handler();
		inflater = getLayoutInflater();

		// This must run after listView is assigned, because it attaches the adapter and the layout
		// animation to the list.
		loadInAppData();

		app = (MyApplication) getApplication();
		// The helper is stored on the application so other screens can reuse it. A null helper
		// means billing hasn't been set up yet in this process.
		if (app.helper == null) {
			
			String key = getKey().toString();
			app.helper = new IabHelper(
					this, key);

			startSetup(app.helper, inventoryListener);
		}else {
			// If the existing helper is not set up, re-initialize it and
			// start the setup again
			try {
				// checkSetupDone throws IllegalStateException when setup hasn't finished. The
				// catch below then replaces the helper and starts setup again, and inventory is
				// queried only after that setup.
				app.helper.checkSetupDone();
				queryInventory(app.helper,
						inventoryListener);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				String key = getKey().toString();
				app.helper = new IabHelper(
						this, key);
				startSetup(app.helper, inventoryListener);
			}
		}
		
		// Opening the list clears the "new_pgn_available" flag, so the new-content state is reset
		// once the user has seen the list.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("new_pgn_available", false);
		PrefsUtils.apply(edit);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// This is re-evaluated on every resume, so buyItem always uses the current answer when it
		// decides whether to refuse a purchase.
		freeVersion = CommonUtils.isCrackerInstalled(getApplicationContext());
	}
	

	final static private char[] encodedKey = { 'x', 'x', 'x', 'Y', 'O', 'U',
			'R', '_', 'P', 'U', 'B', 'L', 'I', 'C', '_', 'K', 'E', 'Y', 'x',
			'x', 'x' };

	// Strips the three padding characters from each end of the key.
	public static String getKey() {
		// Trailing characters are deleted first because both deletions use the original length.
		// For a 21-character array, delete(18, 21) runs first and then delete(0, 3), which leaves
		// the middle 15 characters.
		String paddedKey = new String(encodedKey);
		return new StringBuilder(paddedKey).delete(paddedKey.length() - 3, paddedKey.length())
				.delete(0, 3).toString();
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	QueryInventoryFinishedListener inventoryListener = new InAppInventoryListener(this);

	 /**
	  * Passed to launchPurchaseFlow in buyItem, so it receives the outcome of each purchase flow
	  * started here.
	  */
	 OnPurchaseFinishedListener purchaseFinishedListener = new InAppPurchaseListener(this);


	/**
	 * Setup is asynchronous. The helper and inventory listener are wrapped in an
	 * InAppQueryCallback that receives the setup outcome.
	 */
	public static void startSetup(IabHelper helper,
			QueryInventoryFinishedListener inventoryListener) {
		helper.startSetup(new InAppQueryCallback(helper, inventoryListener));

	}

	/**
	 * Replaces the shared helper with a fresh one. The InAppBuyCallback holds productId, so the
	 * purchase from buyItem can be attempted again once the new setup reports back.
	 */
	public void retryHelperSetup(String productId) {
		String key = getKey().toString();
		app.helper = new IabHelper(
				this, key);

		app.helper.startSetup(new InAppBuyCallback(this, productId));
	}

	private void loadInAppData() {

		// If the cache has no "INAPP_JSON" entry, no adapter is created and the list stays empty.
		JSONObject inAppData = (JSONObject) MyApplication.cacheMap
				.get("INAPP_JSON");
		if (inAppData != null) {
			pgnList = (JSONArray) inAppData.get("pgns");
			adapter = new InAppListAdapter(this, LayoutResources.inapp_row, pgnList);
			listView.setAdapter(adapter);
			animateList();
		}
	}

	/**
	 * This is static so that callbacks which only hold a helper and a listener can call it. If the
	 * cache or its "pgns" array is missing, the query runs with an empty id list.
	 */
	public static void queryInventory(IabHelper helper,
			QueryInventoryFinishedListener inventoryListener) {

		if (helper != null) {
			helper.resetAsyncState();
		}
		ArrayList<String> productIds = new ArrayList<String>();
		JSONObject inAppData = (JSONObject) MyApplication.cacheMap
				.get("INAPP_JSON");
		if (inAppData != null) {
			JSONArray pgns = (JSONArray) inAppData.get("pgns");
			if (pgns != null) {
				for (int i = 0; i < pgns.size(); i++) {
					JSONObject element = (JSONObject) pgns.get(i);
					productIds.add((String) element.get("productid"));
				}
			}

		}
		helper.queryInventoryAsync(true, productIds, inventoryListener);
	 
	}

	void buyItem(int position) {

		selectedIndex = position;
		
		// When freeVersion is set, the purchase is refused with a toast, an event carrying the
		// product id is logged, and no billing call is made.
		if (freeVersion) {
			Toast.makeText(this,
							getString(StringResourceIds.error_freedom), Toast.LENGTH_SHORT).show();

			// Log it.
			JSONObject inAppData = (JSONObject) pgnList.get(position);
			String productIdString = (String) inAppData.get("productid");
			AppUtils.sendEvent("", "Cheapo", "buyPuzzle",
					(MyApplication) getApplication(), productIdString);
			return;
		}

		if (pgnList != null) {
			JSONObject inAppData = (JSONObject) pgnList.get(position);
			String productIdString = (String) inAppData.get("productid");

			if (app.helper != null)
				app.helper.resetAsyncState();

			try {
				// 10091 is the request code. The flow's result comes back through
				// onActivityResult, which passes it to the helper, and the helper then calls
				// purchaseFinishedListener.
				app.helper.launchPurchaseFlow(InAppListActivity.this, productIdString,
						10091, purchaseFinishedListener, "payload");
			} catch (IllegalStateException e) {
				e.printStackTrace();
				// The helper is not ready, so set it up again and retry the purchase.
				retryHelperSetup(productIdString);
				
			}

		} else {
			Toast.makeText(this,
							getString(StringResourceIds.error_unknown), Toast.LENGTH_SHORT)
					.show();
		}
	}


	/**
	 * Returns the row's JSON object as the "JSON" extra with RESULT_OK. A json-simple JSONObject
	 * is a HashMap, so it travels as a Serializable.
	 */
	void finishWithItem(int position) {

		Intent intent = new Intent();
		JSONObject inAppData = (JSONObject) pgnList.get(position);
		intent.putExtra("JSON", inAppData);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}



	/**
	 * After a row has been chosen through buyItem, a confirmed purchase closes the screen with
	 * that row. Otherwise the adapter is given the updated owned set.
	 */
	private void onPurchased(String productId) {
		purchasedIds.add(productId);
		if (selectedIndex != -1) {
			finishWithItem(selectedIndex);
		} else {
			adapter.setPurchasedIds(purchasedIds);
		}
	}

	void logError(String string) {
		Log.e("InAppListActivity", "Error: " + string);
		showMessage("Error: " + string);
	}

	void showMessage(String string) {
		final AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(string);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	// Pass on the activity result to the helper for handling
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns false for request codes the helper didn't start, and only
		// those results reach the default handling.
		if (!app.helper.handleActivityResult(requestCode, resultCode,
				data)) {
			// not handled by the helper, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Each row fades in over 400 ms. A delay of 0.5 is a fraction of the animation's duration, so
	 * each row starts 200 ms after the one before it.
	 */
	public void animateList() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = AnimationUtils.loadAnimation(this,
				AnimResources.fade_in);
		animation.setDuration(400);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		listView.setLayoutAnimation(controller);
	}

	@Override
	public void onPurchaseVerified(PurchaseVerifyResult result) {
		// Code 0 is success and -1 means the server couldn't be reached. Any other code, or a null
		// result, gets the same error_freedom toast.
		if (result != null) {
			if (result.code == 0) {
				onPurchased(result.productId);

			} else if (-1 == result.code) {
				Toast.makeText(this,
										StringResourceIds.error_check_internet, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this,
						StringResourceIds.error_freedom, Toast.LENGTH_SHORT)
						.show();
			}
		}else{
			Toast.makeText(this,
										StringResourceIds.error_freedom, Toast.LENGTH_SHORT)
						.show();

		}
	}

	@SuppressLint("NewApi")
	void launchTask(String purchaseKey, String username) {
		// Builds the verification task from the server URL and key, the user name and the purchase
		// key, with this activity as listener. The result comes back through onPurchaseVerified.
		PurchaseVerifyTask at = new PurchaseVerifyTask(this, new String(
		        ServerConfig.SERVER_URL), new String(ServerConfig.SERVER_KEY), username, purchaseKey, this, "ichessnic"
				);

		// execute the task
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			at.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			at.execute();
		}

	}
}
