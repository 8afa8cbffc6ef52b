// Stand-in for the Google Play billing helper: setup succeeds, nothing is owned, every purchase flow ends unpaid.
package com.dorvinex.common.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * There is no store here, so no purchase is ever paid. Only a test may mark products owned, with
 * {@link #setOwnedForTest(String...)}.
 */
public class IabHelper {
    /** Play's responses to a purchase flow: generic error, item already owned. */
    public static final int RESPONSE_ERROR = 6;
    public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

    /**
     * Static, so every helper instance sees the same owned products, and a test's marks last until
     * the next setOwnedForTest call.
     */
    private static final Set<String> ownedForTest = new HashSet<String>();

    /**
     * Set only by startSetup; every query and purchase checks it first.
     */
    private boolean setupDone;

    /**
     * Both arguments are ignored; a helper keeps no link to its context.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * The products owned from now on: exactly these, replacing any marked before (none for no
     * argument).
     */
    public static void setOwnedForTest(String... productIds) {
        // Clearing first is what makes the call replace rather than add; repeated ids collapse
        // into one entry of the set.
        ownedForTest.clear();
        for (String productId : productIds) {
            ownedForTest.add(productId);
        }
    }

    public void startSetup(InAppOnCompleteListener listener) {
        // The flag is set before the listener runs, so the listener may start a query or purchase
        // at once.
        setupDone = true;
        listener.onComplete(new InAppResult(0, "Setup successful."));
    }

    /**
     * Throws IllegalStateException until setup has finished.
     */
    public void checkSetupDone() {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up.");
        }
    }

    /**
     * Every operation here has finished when it returns, so none is ever left in progress.
     */
    public void resetAsyncState() {
    }

    /**
     * Answers at once. The inventory holds the products a test marked owned, and no store
     * details (so no prices).
     */
    public void queryInventoryAsync(boolean details, List<String> productIds,
            QueryInventoryFinishedListener listener) {
        checkSetupDone();
        InAppInventory inventory = new InAppInventory();
        // The details flag and the requested ids are ignored: every marked product is returned,
        // listed or not, and the products map stays empty, so getProductDetails gives null.
        for (String productId : ownedForTest) {
            inventory.purchases.put(productId, purchaseOf(productId));
        }
        // The listener runs on the caller's thread before this method returns.
        listener.onQueryFinished(new InAppResult(0, "Inventory refresh successful."), inventory);
    }

    /**
     * Ends at once without payment. A product a test marked owned gets Play's "already owned"
     * answer with its purchase; any other gets an error and no purchase.
     */
    public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
            OnPurchaseFinishedListener listener, String payload) {
        checkSetupDone();
        if (ownedForTest.contains(productId)) {
            listener.onPurchaseFinished(new InAppResult(RESPONSE_ITEM_ALREADY_OWNED,
                    "Item already owned."), purchaseOf(productId));
        } else {
            // The purchase passed is null, which OnPurchaseFinishedListener treats as nothing
            // bought.
            listener.onPurchaseFinished(new InAppResult(RESPONSE_ERROR,
                    "Purchase of " + productId + " not paid: no store on this device."), null);
        }
    }

    private static InAppPurchase purchaseOf(String productId) {
        // Token and order id derive from the product id, e.g. "pro" gives "token.pro" and
        // "order.pro", so the same product always yields equal fields.
        return new InAppPurchase(productId, "token." + productId, "order." + productId);
    }

    /**
     * No purchase flow waits for an activity result, so none is handled here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
