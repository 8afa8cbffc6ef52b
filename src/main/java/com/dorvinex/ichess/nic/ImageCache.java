package com.dorvinex.ichess.nic;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Level icons by file name. A null bitmap (an icon that could not be decoded) is not kept, so
 * the next lookup tries again.
 */
public class ImageCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
