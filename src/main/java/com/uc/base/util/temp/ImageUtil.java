/*
 * Static helpers that share no state: createImageThumbnail decodes at a reduced sample size and
 * passes the result through handleExifBitmapIfNeed, while the others stand alone. IO and
 * out-of-memory errors, where caught, come back as null, false or the unchanged input instead of
 * being thrown.
 */
package com.uc.base.util.temp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;

import com.uc.util.base.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures: round crops, thumbnails, fetching from the network, saving, and turning by EXIF.
 */
public class ImageUtil {

    /**
     * Default thumbnail bound in pixels on each side.
     */
    private static final int THUMBNAIL_SIZE = 200;

    /** The middle square of the bitmap scaled to size by size, cut to a circle. */
    public static Bitmap getCroppedRoundBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return null;
        }
        // Side of the largest centred square.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        float scale = (float) size / side;
        matrix.setScale(scale, scale);
        // Scale that square to size, then shift it so its centre lands on the output. Example:
        // 400x300 at size 100 gives scale 1/3, an x shift of -50/3 and a y shift of 0.
        matrix.postTranslate(-(bitmap.getWidth() - side) / 2f * scale, -(bitmap.getHeight() - side) / 2f * scale);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        // The new bitmap starts transparent, so outside the circle stays clear; anti-aliasing
        // smooths the edge and filtering the scaled pixels.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    public static Bitmap createImageThumbnail(String path) {
        return createImageThumbnail(path, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    }

    /** The picture file read at the largest power-of-two fraction that still covers width by height. */
    public static Bitmap createImageThumbnail(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: no pixels are allocated; outWidth and outHeight get the picture's size.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving still covers both bounds. Example: 4000x3000
        // into 200x200 stops at 8, decoding 500x375, since at 16 the height would be 187.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            // Out of memory while decoding gives null; an undecodable file also gives null, which
            // handleExifBitmapIfNeed passes through.
            return handleExifBitmapIfNeed(path, BitmapFactory.decodeFile(path, options));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Fetches and decodes the picture at the url on the calling thread; null when that fails. */
    public static Bitmap createImageFromNetworkSync(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // Blocking call: must not run on the main thread, where Android refuses network
            // access.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            // Runs on every path, closing the stream and releasing the connection.
            IoUtils.safeClose(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Writes the bitmap in the format to the path; true when written. */
    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Creates missing folders; if that fails, opening the stream throws and the result is
            // false.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 applies to lossy formats; PNG ignores it.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.safeClose(out);
        }
    }

    /** The bitmap turned upright as the file's EXIF orientation says; the bitmap itself when no turn is needed. */
    public static Bitmap handleExifBitmapIfNeed(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return bitmap;
        }
        int degrees;
        try {
            // No orientation tag reads as normal; normal and mirrored orientations fall to default
            // and return the bitmap unchanged.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            // Returns a new rotated copy with filtering; the source bitmap is not recycled here.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Too little memory for the copy leaves the picture unturned.
            return bitmap;
        }
    }
}
