/*
 * Bitmap decoder built on Universal Image Loader's BaseImageDecoder that recognises data beginning
 * with MAGIC_HEADER and decodes it with LentpDec, sending other data to BitmapUtils or the base
 * class. decode opens the stream and, when mark is supported, peeks at the header with mark/reset,
 * so the whole stream is read into memory only for matching data. A stream without mark support is
 * read fully first, and a missing header makes decode start over through super.decode. Exact
 * scaling and orientation are skipped by returning the bitmap unchanged, and the stream is closed
 * on every path.
 */
package com.uc.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.LentpDec;
import com.uc.util.BitmapUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.reflect.ReflectionHelper;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LentpImageDecoder extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {
    /**
     * Only these byte values are compared, and they must appear at the very start of the data.
     */
    private static final byte[] MAGIC_HEADER = new byte[]{(byte) 76, (byte) 69, (byte) 80};

    public LentpImageDecoder() {
        // Turns off the base decoder's logging.
        super(false);
    }

    /**
     * Internal signal thrown and caught inside decode to divert to super.decode; it never leaves
     * that method.
     */
    private static class NotLentpException extends RuntimeException {
        private NotLentpException() {
        }

        NotLentpException(byte b) {
            this();
        }
    }

    /**
     * A BufferedInputStream's "in" field is read by reflection; when it is a FileInputStream,
     * density scaling is turned off. The buffered stream itself is decoded, as it holds the bytes
     * already read. Sampling is always off.
     */
    protected final Bitmap a(InputStream inputStream, BitmapFactory.Options options) {
        // A fresh options object makes the later reads of inDensity, outWidth and outHeight return
        // their zero defaults.
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        BitmapUtils.BitmapDecodeOptions bitmapDecodeOptions = new BitmapUtils.BitmapDecodeOptions();
        InputStream inputStream2;
        if (inputStream instanceof FileInputStream) {
            bitmapDecodeOptions.useDensity = false;
            inputStream2 = inputStream;
        } else if (inputStream instanceof BufferedInputStream) {
            // The wrapped stream is read by reflection only to test its type.
            inputStream2 = (InputStream) ReflectionHelper.getSuperClassReflectFieldValue(inputStream, "in");
            if (inputStream2 instanceof FileInputStream) {
                bitmapDecodeOptions.useDensity = false;
            }
            inputStream2 = inputStream;
        } else {
            inputStream2 = inputStream;
        }
        bitmapDecodeOptions.useSampling = false;
        bitmapDecodeOptions.options = options;
        return BitmapUtils.decodeStream(AppContext.getResources(), inputStream2, bitmapDecodeOptions, options.inDensity, new Rect(), options.outWidth, options.outHeight);
    }

    /**
     * Replaces the base step so rotation, flip and exact scaling are never applied.
     */
    protected final Bitmap considerExactScaleAndOrientatiton(Bitmap bitmap, com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo, int rotation, boolean flipHorizontal) {
        return bitmap;
    }

    public final Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            try {
                inputStream = getImageStream(decodingInfo);
                if (inputStream != null) {
                    // With mark support the header is peeked and the stream rewound, so the
                    // non-Lentp path decodes from the first byte.
                    if (inputStream.markSupported()) {
                        byte[] header = new byte[MAGIC_HEADER.length];
                        inputStream.mark(MAGIC_HEADER.length);
                        // A single read may return fewer bytes than the header; the unfilled zeros
                        // then fail the match and the data goes to the BitmapUtils path.
                        inputStream.read(header, 0, MAGIC_HEADER.length);
                        inputStream.reset();
                        if (startsWith(header, MAGIC_HEADER)) {
                            byte[] readAll = readAll(inputStream);
                            // Data no longer than MAGIC_HEADER leaves bitmap null even when it
                            // matches.
                            if (!(readAll == null || MAGIC_HEADER.length >= readAll.length)) {
                                bitmap = LentpDec.getBitmap(readAll);
                            }
                        } else {
                            bitmap = a(inputStream, decodingInfo.getDecodingOptions());
                        }
                    } else {
                        // Without mark support the header cannot be peeked, so the whole stream is
                        // buffered and checked; the stream is consumed by then, which is why a
                        // mismatch starts over through super.decode.
                        byte[] readAll2 = readAll(inputStream);
                        if (!(readAll2 == null || MAGIC_HEADER.length >= readAll2.length)) {
                            if (!startsWith(readAll2, MAGIC_HEADER)) {
                                throw new NotLentpException();
                            }
                            bitmap = LentpDec.getBitmap(readAll2);
                        }
                    }
                }
            } catch (NotLentpException e2) {
                // super.decode opens its own stream from decodingInfo; the stream opened here is
                // still closed in finally.
                bitmap = super.decode(decodingInfo);
            }
        } catch (Throwable th) {
            // Any other throwable, including IOExceptions from getImageStream or reset, propagates
            // as-is through sneakyThrow instead of being wrapped.
            throw sneakyThrow(th);
        } finally {
            IoUtils.safeClose(inputStream);
        }
        return bitmap;
    }

    /**
     * Compares sub with the first sub.length bytes of reference, scanning backwards; false when
     * reference is shorter than sub.
     */
    private static boolean startsWith(byte[] reference, byte[] sub) {
        boolean result = false;
        if (sub.length <= reference.length) {
            for (int length = sub.length - 1; length >= 0; length--) {
                if (reference[length] != sub[length]) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    private static byte[] copyOf(byte[] original, int newLength) {
        byte[] copy = new byte[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    /**
     * Reads to end of stream into a growing buffer: each time it fills, it grows by 1024 plus its
     * current length, so its size goes 1024, 3072, 7168. At end of stream it is trimmed to the
     * bytes actually read.
     */
    private static byte[] readAll(InputStream input) {
        if (input == null) {
            return null;
        }
        byte[] buffer = new byte[0];
        int length = 0;
        // min is capped at Integer.MAX_VALUE - length, so length + min never overflows.
        while (length < Integer.MAX_VALUE) {
            int min;
            if (length == buffer.length) {
                min = Math.min(Integer.MAX_VALUE - length, 1024 + buffer.length);
                if (buffer.length < length + min) {
                    buffer = copyOf(buffer, length + min);
                }
            } else {
                min = buffer.length - length;
            }
            try {
                int read = input.read(buffer, length, min);
                if (read < 0) {
                    // The buffer is returned without a copy only when exactly full; an empty
                    // stream gives a zero-length array.
                    return buffer.length != length ? copyOf(buffer, length) : buffer;
                } else {
                    length += read;
                }
            } catch (IOException e) {
                // An IOException is reported silently and null is returned.
                ExceptionHandler.processSilentException(e);
                return null;
            }
        }
        return buffer;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
