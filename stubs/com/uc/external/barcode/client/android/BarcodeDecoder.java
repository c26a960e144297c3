// Stand-in for the barcode library copy's decoding entry: decodes camera frames and pictures with the
// served zxing core (all formats, harder search).
package com.uc.external.barcode.client.android;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.uc.external.barcode.BarcodeResult;

import java.util.EnumMap;
import java.util.Map;

final class BarcodeDecoder {
    /** Pictures are scaled down to at most this many pixels on their longer side before decoding. */
    private static final int MAX_DECODE_SIDE = 1024;

    private BarcodeDecoder() {
    }

    static Bitmap scaleForDecode(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int longer = Math.max(width, height);
        if (longer <= MAX_DECODE_SIDE) {
            return source;
        }
        float scale = (float) MAX_DECODE_SIDE / longer;
        return Bitmap.createScaledBitmap(source, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }

    /** The picture's luminance, one byte a pixel, row by row. */
    static byte[] toLuminanceData(Bitmap bitmap, int width, int height) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            luminance[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        return luminance;
    }

    static BarcodeResult decodeWhole(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), null);
    }

    /** Decodes the part of a camera frame inside the viewfinder; null when no code is found. */
    static BarcodeResult decodeFramed(byte[] data, int width, int height, Rect frame, ResultPointCallback callback, boolean tryHarder) {
        Rect rect = frame;
        if (rect == null || rect.right > width || rect.bottom > height || rect.left < 0 || rect.top < 0) {
            rect = new Rect(0, 0, width, height);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        return decode(source, callback);
    }

    private static BarcodeResult decode(PlanarYUVLuminanceSource source, ResultPointCallback callback) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (callback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result == null ? null : new BarcodeResult(result);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
