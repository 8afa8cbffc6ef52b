/*
 * Holds the server address and key as char arrays, read once when the class first loads, so a
 * property set later is not seen.
 */
package com.dorvinex.common;

/**
 * The content and purchase-verification server. Its URL comes from the ichess.server system
 * property, which points at this machine (default http://localhost:8765/).
 */
public final class ServerConfig {
    public static char[] SERVER_URL = System.getProperty("ichess.server", "http://localhost:8765/")
            .toCharArray();
    /** No key is issued to this build, so none is sent. */
    public static char[] SERVER_KEY = {};
}
