/*
 * Immutable holder for one product's price string as the store reports it.
 */
package com.dorvinex.common.billing.util;

/**
 * Store details of a product: its localized price.
 */
public class InAppProduct {
    private final String price;

    public InAppProduct(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
