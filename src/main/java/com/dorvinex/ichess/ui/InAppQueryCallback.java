package com.dorvinex.ichess.ui;

import com.dorvinex.common.billing.util.InAppHelper;
import com.dorvinex.common.billing.util.InAppOnCompleteListener;
import com.dorvinex.common.billing.util.InAppQueryFinishedListener;
import com.dorvinex.common.billing.util.InAppResult;

/**
 * Only a successful result runs the inventory query with this helper and listener. A failure ends
 * here and the listener is never called.
 */
class InAppQueryCallback implements InAppOnCompleteListener {
    private final InAppHelper inventory;
    private final InAppQueryFinishedListener listener;

    InAppQueryCallback(InAppHelper inventory, InAppQueryFinishedListener listener) {
        this.inventory = inventory;
        this.listener = listener;
    }

    @Override
    public void onComplete(InAppResult result) {
        if (result.isSuccess()) {
            InAppListActivity.queryInventory(inventory, listener);
        }
    }
}
