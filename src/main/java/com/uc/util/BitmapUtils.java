/*
 * Wraps Bitmap and BitmapFactory calls so that an OutOfMemoryError gives null instead of
 * propagating. The createBitmap variants also turn an IllegalArgumentException, such as a zero
 * size or a region outside the source, into null. decodeStream adds density scaling and
 * power-of-two sampling driven by BitmapDecodeOptions. Callers must handle null from every method.
 */
package com.uc.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Makes bitmaps without letting a lack of memory end the program: a failed allocation gives null.
 */
public class BitmapUtils {

    /** How decodeStream treats the picture. */
    public static class BitmapDecodeOptions {
        /** Scale from the picture's density to the screen's. */
        public boolean useDensity = true;
        /** Decode at a smaller size when the picture is larger than asked for. */
        public boolean useSampling = true;
        /**
         * Reused when set, so decodeStream changes its fields; its outWidth and outHeight are what
         * enable sampling.
         */
        public BitmapFactory.Options options;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        try {
            return Bitmap.createBitmap(source, x, y, width, height);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, android.graphics.Matrix matrix, boolean filter) {
        try {
            return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Decodes encoded picture bytes. */
    public static Bitmap createBitmap(byte[] data) {
        // Null or empty data gives null without decoding.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes a stream. With useSampling the picture is read at the largest power-of-two fraction
     * that still covers width by height; with useDensity it is scaled from the given density to
     * the screen's.
     */
    public static Bitmap decodeStream(Resources res, InputStream in, BitmapDecodeOptions decodeOptions, int density, Rect padding, int width, int height) {
        // The caller's options are changed in place; inJustDecodeBounds is forced off so that a
        // real bitmap comes back.
        BitmapFactory.Options options = decodeOptions.options != null ? decodeOptions.options : new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        if (decodeOptions.useDensity && density > 0 && res != null) {
            options.inDensity = density;
            options.inTargetDensity = res.getDisplayMetrics().densityDpi;
            options.inScaled = true;
        } else {
            options.inScaled = false;
        }
        // Sampling runs only when the options already carry the picture's size, for example from
        // an earlier bounds-only decode; fresh options have 0 there and skip it. For a 1000 by 800
        // picture asked for at 200 by 150, sample goes 1, 2, 4 and stops because 1000/8 is under
        // 200, so it decodes at 250 by 200.
        if (decodeOptions.useSampling && width > 0 && height > 0 && options.outWidth > 0 && options.outHeight > 0) {
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        try {
            return BitmapFactory.decodeStream(in, padding, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
