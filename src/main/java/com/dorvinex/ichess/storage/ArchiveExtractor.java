package com.dorvinex.ichess.storage;

import com.dorvinex.ichess.crypto.FileCrypto;

/**
 * Reverses FileCrypto.encrypt: writes the plain file of path7za to path7za + ".dcr", with the
 * install id kept in cacheDir as the key.
 */
public final class ArchiveExtractor {

    public static void extract(String path7za, String cacheDir) throws Exception {
        FileCrypto.decrypt(path7za, path7za + ".dcr", CacheDirectory.readUuid(cacheDir).toString());
    }
}
