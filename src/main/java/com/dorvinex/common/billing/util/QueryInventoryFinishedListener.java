/*
 * Callback through which IabHelper.queryInventoryAsync returns its result and the filled
 * inventory.
 */
package com.dorvinex.common.billing.util;

/**
 * Told when an inventory query has finished.
 */
public interface QueryInventoryFinishedListener {
    void onQueryFinished(InAppResult result, InAppInventory inventory);
}
