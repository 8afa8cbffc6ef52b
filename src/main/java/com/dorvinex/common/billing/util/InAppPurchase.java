/*
 * Immutable record of an owned product that inventory queries and purchase flows hand to their
 * listeners.
 */
package com.dorvinex.common.billing.util;

/**
 * An owned product: its id, purchase token and order id.
 */
public class InAppPurchase {
    private final String productId;
    private final String token;
    private final String orderId;

    public InAppPurchase(String productId, String token, String orderId) {
        this.productId = productId;
        this.token = token;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        // The token is left out of the text, so logging a purchase prints only its id and order.
        return "InAppPurchase: " + productId + " order " + orderId;
    }
}
