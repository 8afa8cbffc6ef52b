/*
 * Callback through which PurchaseVerifyTask hands over the server's verification result.
 */
package com.dorvinex.common.callback;

import com.dorvinex.common.billing.util.PurchaseVerifyResult;

/**
 * Told on the UI thread when the verification server has answered.
 */
public interface PurchaseVerifyListener {
    void onPurchaseVerified(PurchaseVerifyResult result);
}
