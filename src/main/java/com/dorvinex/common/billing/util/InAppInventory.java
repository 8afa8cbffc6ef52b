/*
 * Lookup tables keyed by product id that an inventory query fills and listeners read; an absent
 * key means not owned, or no details given.
 */
package com.dorvinex.common.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Purchases and product details returned by an inventory query.
 */
public class InAppInventory {
    /**
     * Package-private so IabHelper can fill it directly.
     */
    final Map<String, InAppPurchase> purchases = new HashMap<String, InAppPurchase>();
    final Map<String, InAppProduct> products = new HashMap<String, InAppProduct>();

    /** The purchase of this product, or null if it is not owned. */
    public InAppPurchase getPurchase(String productId) {
        return purchases.get(productId);
    }

    /** The store details of this product, or null if the store gave none. */
    public InAppProduct getProductDetails(String productId) {
        return products.get(productId);
    }
}
