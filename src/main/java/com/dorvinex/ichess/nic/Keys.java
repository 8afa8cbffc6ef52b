package com.dorvinex.ichess.nic;

import com.dorvinex.common.ServerConfig;

/**
 * The content server's root URL (ServerConfig.SERVER_URL), and the password of its downloadable
 * PGN packs.
 */
public final class Keys {
    public static char[] baseUrl = ServerConfig.SERVER_URL;
    public static char[] zipPassword = "nic-pgn-packs".toCharArray();
}
