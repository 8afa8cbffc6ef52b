/*
 * Callback through which IabHelper.launchPurchaseFlow reports its result and any purchase.
 */
package com.dorvinex.common.billing.util;

/**
 * Told when a purchase flow has finished; purchase is null when nothing was bought.
 */
public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(InAppResult result, InAppPurchase purchase);
}
