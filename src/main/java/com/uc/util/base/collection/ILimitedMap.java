/*
 * Contract for a size-capped cache from keys to bitmaps: getSize gives the count held and
 * getLimitedSize gives the cap.
 */
package com.uc.util.base.collection;

import android.graphics.Bitmap;

/**
 * Bitmaps by key, holding at most a fixed number.
 */
public interface ILimitedMap {
    void append(String key, Bitmap value);

    Bitmap get(String key);

    boolean containKey(String key);

    boolean containValue(Bitmap value);

    int getSize();

    int getLimitedSize();
}
