/*
 * A completion callback that chains into an inventory query. On a successful result it calls
 * InAppListActivity.queryInventory with the stored helper and listener; on failure no query is
 * made.
 */
package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.IabHelper;
import com.dorvinex.common.billing.util.InAppOnCompleteListener;
import com.dorvinex.common.billing.util.InAppResult;
import com.dorvinex.common.billing.util.QueryInventoryFinishedListener;

class InAppQueryCallback implements InAppOnCompleteListener {
    private final IabHelper helper;
    private final QueryInventoryFinishedListener listener;

    InAppQueryCallback(IabHelper helper, QueryInventoryFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onComplete(InAppResult result) {
        if (result.isSuccess()) {
            InAppListActivity.queryInventory(helper, listener);
        }
    }
}
