package com.dorvinex.ichess.nic;

/**
 * The content server's root URL, from the ichess.server system property (default
 * http://localhost:8765/), and the password of its downloadable PGN packs.
 */
public final class Keys {
    public static char[] baseUrl = System.getProperty("ichess.server", "http://localhost:8765/")
            .toCharArray();
    public static char[] zipPassword = "nic-pgn-packs".toCharArray();
}
