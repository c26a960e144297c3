/*
 * Decodes picture files through BitmapFactory in three steps: density scaling set up in the
 * options, the decode itself, then an optional resize to an exact size. A lack of memory during
 * the decode gives null. For nine-patch pictures the padding is read from the compiled chunk.
 * createDrawable turns a decoded bitmap into a stretchable NinePatchDrawable when its chunk is
 * valid.
 */
package com.uc.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Picture files decoded for the screen: scaled from the density they are drawn for, nine-patch
 * pictures (".9.png") kept stretchable.
 */
public class BitmapHelper {

    /**
     * Decodes the file. density is the density (dpi) the picture is drawn for, 0 for none; with
     * scale the picture is scaled from it to the screen's. A nine-patch's padding goes into
     * padding. width and height, when above 0, are the size to scale to. mutable asks for a
     * bitmap that can be drawn on. Null when the file does not decode.
     */
    public static Bitmap decodeBitmap(Resources res, int density, String path, Rect padding, float width, float height, boolean scale, boolean mutable) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        // Scaling needs all three: the flag, a positive source density and resources to learn the
        // screen density. For example, a 160 dpi picture on a 480 dpi screen decodes three times
        // as wide and high. Otherwise the decode keeps the file's own pixel size.
        if (scale && density > 0 && res != null) {
            options.inDensity = density;
            options.inTargetDensity = res.getDisplayMetrics().densityDpi;
            options.inScaled = true;
        } else {
            options.inScaled = false;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (padding != null && bitmap.getNinePatchChunk() != null) {
            readNinePatchPadding(bitmap.getNinePatchChunk(), padding);
        }
        // The resize comes after density scaling and uses the sizes truncated to int, so 48.7
        // becomes 48; a bitmap already at that size is returned as decoded.
        if (width > 0 && height > 0 && (bitmap.getWidth() != (int) width || bitmap.getHeight() != (int) height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
        }
        return bitmap;
    }

    /** A drawable of the bitmap: stretchable when it is a nine-patch, plain otherwise. */
    public static Drawable createDrawable(Resources res, Bitmap bitmap, Rect padding, String path) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            // A missing padding becomes an empty rectangle.
            return new NinePatchDrawable(res, bitmap, chunk, padding != null ? padding : new Rect(), path);
        }
        return new BitmapDrawable(res, bitmap);
    }

    /** The picture file at its own size, or null. */
    public static Bitmap decodeFile(Resources res, String path) {
        return decodeBitmap(res, 0, path, null, 0, 0, false, false);
    }

    /** The padding stored in a compiled nine-patch chunk (after the 32-byte header, 4 ints). */
    private static void readNinePatchPadding(byte[] chunk, Rect padding) {
        // Reads four native-order ints at byte offsets 12, 16, 20 and 24, so a chunk shorter than
        // 28 bytes leaves the padding as it was.
        if (chunk.length < 28) {
            return;
        }
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(chunk).order(java.nio.ByteOrder.nativeOrder());
        padding.left = buffer.getInt(12);
        padding.right = buffer.getInt(16);
        padding.top = buffer.getInt(20);
        padding.bottom = buffer.getInt(24);
    }
}
