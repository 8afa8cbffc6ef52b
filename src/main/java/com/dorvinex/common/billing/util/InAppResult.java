/*
 * Immutable outcome passed to every billing listener; success is decided from the code alone,
 * never from the message.
 */
package com.dorvinex.common.billing.util;

/**
 * Outcome of a billing call: a response code (0 = OK) and a message.
 */
public class InAppResult {
    private final int response;
    private final String message;

    public InAppResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    /**
     * Any code other than 0 fails, e.g. 6 or 7 from a purchase flow.
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "InAppResult: " + message + " (response: " + response + ")";
    }
}
