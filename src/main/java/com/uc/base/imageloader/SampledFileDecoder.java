/*
 * Decodes a local image file at a reduced size chosen from the request's target size. The path
 * comes from the image key rather than the URI: the file scheme is cut off and everything from the
 * last underscore onward is dropped. Only names ending in png, gif, bmp or webp are decoded. A
 * bounds-only pass reads the dimensions, a sample size is computed, and the real decode then uses
 * the request's own decoding options. Any other file type or any error gives null.
 */
package com.uc.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.Locale;

final class SampledFileDecoder implements ImageDecoder {
    public SampledFileDecoder() {
    }

    @Override
    public final Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo) {
        Bitmap bitmap = null;
        if (decodingInfo.getImageKey() != null) {
            try {
                String filePath = ImageDownloader.Scheme.FILE.crop(decodingInfo.getImageKey());
                // drop everything from the last '_' on
                String path = filePath.substring(0, filePath.lastIndexOf(95));
                String lowerPath = path.toLowerCase(Locale.getDefault());
                if (lowerPath.endsWith(".png") || lowerPath.endsWith(".gif") || lowerPath.endsWith(".bmp") || lowerPath.endsWith(".webp")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
                    // allocates no pixels.
                    BitmapFactory.decodeFile(path, options);
                    com.nostra13.universalimageloader.core.assist.ImageSize targetSize = decodingInfo.getTargetSize();
                    BitmapFactory.Options decodeOptions = decodingInfo.getDecodingOptions();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    int targetWidth = targetSize.getWidth();
                    int targetHeight = targetSize.getHeight();
                    int sampleSize = 1;
                    // Sampling applies only when the image exceeds the target on either side, and
                    // the smaller of the two rounded ratios is kept. For example, a 1000-wide,
                    // 600-high image with a 200x200 target gives a height ratio of 3 and a width
                    // ratio of 5, so 3 is used.
                    if (outHeight > targetHeight || outWidth > targetWidth) {
                        sampleSize = Math.round(((float) outHeight) / ((float) targetHeight));
                        int round = Math.round(((float) outWidth) / ((float) targetWidth));
                        if (sampleSize >= round) {
                            sampleSize = round;
                        }
                    }
                    // A sample size of 3 asks the decoder for roughly a third of each side.
                    decodeOptions.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeFile(path, decodingInfo.getDecodingOptions());
                }
            } catch (Throwable th) {
                ExceptionHandler.processSilentException(th);
            }
        }
        return bitmap;
    }
}
