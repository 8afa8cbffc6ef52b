package com.dorvinex.ichess.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * The app's private directory that keeps the install id, the key of the downloaded packs. It is
 * not the system cache, which Android may clear.
 */
public final class CacheDirectory {
    private static final String UUID_FILE = "install.id";

    public static File getDir(Context context) {
        return context.getDir("cache", Context.MODE_PRIVATE);
    }

    /**
     * Creates the id on first use and returns the same one afterwards.
     */
    public static synchronized UUID getOrCreateUuid(Context context) throws IOException {
        File dir = getDir(context);
        File file = new File(dir, UUID_FILE);
        if (!file.exists()) {
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(UUID.randomUUID().toString());
            } finally {
                writer.close();
            }
        }
        return readUuid(dir.getPath());
    }

    static UUID readUuid(String dir) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File(dir, UUID_FILE)));
        try {
            return UUID.fromString(reader.readLine().trim());
        } finally {
            reader.close();
        }
    }
}
