/*
 * Loads a bitmap off the UI thread for one grid cell: doInBackground decodes the named file
 * through the adapter and stores the result in the adapter's imageCache, then onPostExecute sets
 * it on the ImageView on the UI thread.
 */
package com.dorvinex.ichess.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
    /**
     * The view is held weakly so a running task does not keep it from being collected; it may be
     * gone when the result arrives, and setBitmap then skips it.
     */
    private final WeakReference<ImageView> imageRef;
    private int attempts = 0;
    final HomeGridAdapter adapter;

    public BitmapLoadTask(HomeGridAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        imageRef = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... filenames) {
        return loadBitmap(filenames);
    }

    protected Bitmap loadBitmap(String... filenames) {
        String cacheKey = filenames[0];
        Bitmap bitmap = adapter.loadLocalBitmap(cacheKey);
        adapter.imageCache.put(cacheKey, bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    protected void setBitmap(Bitmap bitmap) {
        if (imageRef != null && bitmap != null) {
            final ImageView view = imageRef.get();
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
