/*
 * Decodes barcodes on the decode thread's looper from either camera preview frames or a gallery
 * picture. Each outcome goes to the result handler as a success message carrying the result or a
 * bare failure message. For a picked image, the intent message resolves a file path and starts a
 * LocalImageDecodeThread; decodeLocalImage then queues the luminance data back here. The
 * hasPickedImage flag lets only the first of the data message or the delayed fallback message act,
 * so each pick reports at most once. A quit message stops the looper and makes the handler ignore
 * anything still queued.
 */
package com.uc.external.barcode.client.android;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import com.uc.external.barcode.BarcodeResult;
import com.google.zxing.ResultPointCallback;
import com.uc.external.barcode.client.android.camera.CameraManagerInterface;
import com.uc.framework.NovelHandler;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.IOException;

final class DecodeHandler extends NovelHandler {

    /**
     * Cleared by the quit message; from then on, every message is dropped.
     */
    private boolean running = true;
    /**
     * True from the intent message until the picked image's data message or fallback message is
     * handled, whichever arrives first.
     */
    private boolean hasPickedImage = false;
    private CameraManagerInterface cameraManager = null;
    Handler mHandler = null;
    private boolean fromLocalImage = false;
    final CaptureController captureController;
    private ResultPointCallback resultPointCallback;
    static int sampleWidth = 0;
    static int sampleHeight = 0;
    static int[] samplePixels = null;

    /**
     * Loads the picked image (sized to the screen when no bitmap is given), applies its EXIF rotation
     * and queues its data for decoding; a fallback completion message follows after three seconds.
     */
    static void decodeLocalImage(DecodeHandler decodeHandler, Bitmap bitmap, String path) {
        Bitmap source;
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            Display display = ((WindowManager) decodeHandler.captureController.activity.getSystemService("window"))
                    .getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // The swap makes width the short side; the area passed as the target is the same
            // either way.
            if (width >= height) {
                int swap = width;
                width = height;
                height = swap;
            }
            // RGB_565 uses two bytes per pixel, half of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = computeSampleSize(options, height * width);
            options.inJustDecodeBounds = false;
            source = BitmapFactory.decodeFile(path, options);
        } else {
            source = bitmap;
        }
        int rotation = readExifRotation(path);
        if (source != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // If no rotated copy is produced, the unrotated bitmap is kept.
            if (rotated != null) {
                source = rotated;
            }
        }
        Bitmap scaled = BarcodeDecoder.scaleForDecode(source);
        if (scaled != null) {
            int width = scaled.getWidth();
            int height = scaled.getHeight();
            // The scaled bitmap goes to the result handler first; its luminance data is then
            // queued on this handler for decoding.
            if (decodeHandler.mHandler != null) {
                Message.obtain(decodeHandler.mHandler, -838860798, scaled).sendToTarget();
            }
            decodeHandler.sendMessage(decodeHandler.obtainMessage(-16777214, width, height,
                    BarcodeDecoder.toLuminanceData(scaled, width, height)));
        }
        // This is queued even after the data message. If the data is handled first, it clears
        // hasPickedImage and this fallback does nothing. If the bitmap could not be loaded, this
        // is the only message, and it reports failure after 3 s.
        decodeHandler.sendMessageDelayed(
                decodeHandler.obtainMessage(-16777215, 0, 0, HandlerThreadBase.localDecodeToken), 3000L);
    }

    DecodeHandler(
            Bundle bundle,
            CaptureController captureController,
            Handler handler, CameraManagerInterface cameraMgr,
            ResultPointCallback resultPointCallback) {
        super(DecodeHandler.class.getName());
        this.captureController = captureController;
        this.resultPointCallback = resultPointCallback;
        this.cameraManager = cameraMgr;
        this.mHandler = handler;
        // Selects whole-image decoding instead of framed decoding in decodeFrame.
        this.fromLocalImage = bundle.getBoolean("bundle_from_local", false);
    }

    @Override
    public final void handleMessage(Message message) {
        String mpath = null;
        if (!running) {
            return;
        }
        switch (message.what) {

            case -822083565:
                running = false;
                // Quitting the looper ends Looper.loop in DecodeThread.run, letting onPause's join
                // return.
                Looper.myLooper().quit();
                break;
            case -838860784:
                // Camera frames are dropped during a gallery pick so they cannot report a result
                // over the picked image.
                if (!captureController.pickingLocalImage) {
                    decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                }
                break;
            case -838860799:
                Intent localIntent = (Intent) message.obj;
                hasPickedImage = true;
                Uri mUri = localIntent.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                @SuppressWarnings("deprecation")
                Cursor cursor = captureController.activity.managedQuery(mUri, proj, null, null, null);
                if (cursor == null) {
                    mpath = mUri.getPath();
                } else {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        mpath = cursor.getString(columnIndex);
                    }
                }
                if (mpath == null) {
                    // Without a path, failure is reported at once through the fallback message,
                    // which still finds hasPickedImage set.
                    this.sendMessage(this.obtainMessage(-16777215, 0, 0, null));
                } else {
                    LocalImageDecodeThread decodeThread = new LocalImageDecodeThread(this, mUri, mpath);
                    decodeThread.start();
                }
                break;
            case -16777214:
                // Decodes only while this pick is still open, then closes it so the delayed
                // fallback does nothing.
                if (hasPickedImage) {
                    decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                }
                hasPickedImage = false;
                break;
            case -16777215:
                if (hasPickedImage) {
                    // Reaching here with the flag still set means no data was decoded, so the
                    // failure message goes to the result handler.
                    if (mHandler != null) {
                        Message msg = Message.obtain(mHandler, -838860782,
                                message.obj);
                        msg.sendToTarget();
                    }
                }
                hasPickedImage = false;
                break;
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees. Normal, flipped or unknown values give 0, and an
     * unreadable file is reported and also gives 0.
     */
    static int readExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                                            ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException ex) {
            ExceptionHandler.processFatalException(ex);
        }
        return rotation;
    }

    /**
     * Gives a power of two up to 8, or a multiple of 8 above that, from the square root of image
     * area over targetSize. For example, a 4000×3000 image against 1080×1920 = 2,073,600 gives
     * sqrt(5.79) ≈ 2.41, which rounds to 3 and then to 4. An initial size of 10 becomes (10 + 7) /
     * 8 × 8 = 16, and a targetSize of -1 yields 1.
     */
    static int computeSampleSize(BitmapFactory.Options options, int targetSize) {
        int width = options.outWidth;
        int height = options.outHeight;

        int initialSize;
        if (targetSize == -1) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt((double) width * height / targetSize));
        }

        int roundedSize;
        if (128 >= initialSize && targetSize == -1) {
            roundedSize = 1;
        } else {
            roundedSize = 1;
        }

        if (initialSize <= 8) {
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * A non-null result goes out as a success message with an empty barcode_bitmap bundle, and a
     * null result sends the failure code. Any Throwable is logged and sends nothing, so that frame
     * reports neither outcome.
     */
    private void decodeFrame(byte[] data, int width, int height) {
        try {
            BarcodeResult rawResult = null;
            if (fromLocalImage) {
                rawResult = BarcodeDecoder.decodeWhole(data, width, height);
            } else {
                rawResult = BarcodeDecoder.decodeFramed(data, width, height,
                        cameraManager.getFramingRectInPreview(), resultPointCallback, true);
            }
            if (rawResult != null) {
                if (mHandler != null) {
                    Message message = Message.obtain(mHandler, -838860783, rawResult);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("barcode_bitmap", null);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            } else {
                if (mHandler != null) {
                    Message message = Message.obtain(mHandler, -838860782);
                    message.sendToTarget();
                }
            }
        } catch (Throwable e) {
            ExceptionHandler.processSilentException(e);
        }
    }
}
