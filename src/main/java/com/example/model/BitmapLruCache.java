package com.example.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

    BitmapLruCache(BitmapMemoryCache owner, int maxSize) {
        super(maxSize);
    }

    // size in kilobytes, matching the unit of the cache's maximum size
    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB toward the
        // limit.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
