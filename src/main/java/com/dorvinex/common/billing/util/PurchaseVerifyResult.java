/*
 * Mutable holder that PurchaseVerifyTask fills and hands to its listener.
 */
package com.dorvinex.common.billing.util;

/**
 * Answer of the verification server: code 0 = verified, -1 = server unreachable, any other code =
 * rejected.
 */
public class PurchaseVerifyResult {
    public int code;
    public String productId;
}
