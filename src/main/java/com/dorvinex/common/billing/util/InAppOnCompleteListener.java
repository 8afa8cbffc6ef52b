/*
 * Callback through which IabHelper.startSetup reports the setup outcome.
 */
package com.dorvinex.common.billing.util;

/**
 * Told when the billing setup has finished.
 */
public interface InAppOnCompleteListener {
    void onComplete(InAppResult result);
}
