/*
 * Acts as Volley's in-memory image cache, storing bitmaps by URL in an LRU cache that weighs each
 * entry in kilobytes.
 */
package com.example.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapMemoryCache implements ImageLoader.ImageCache {
    private LruCache cache;
    private int maxSize;

    public BitmapMemoryCache() {
        // cache size in kilobytes: a sixth of the available heap
        this.maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example, a 96 MB heap gives 98304 KB, and dividing by six leaves a 16384 KB budget.
        this.maxSize /= 6;
        this.cache = new BitmapLruCache(this, this.maxSize);
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return (Bitmap) this.cache.get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        this.cache.put(url, bitmap);
    }
}
