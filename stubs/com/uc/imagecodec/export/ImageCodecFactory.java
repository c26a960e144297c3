// Stand-in for the image codec: hands decoding to android.graphics (ImageDecoder, BitmapFactory).
package com.uc.imagecodec.export;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;

public final class ImageCodecFactory {
    private static IImageCodec codec;

    private ImageCodecFactory() {
    }

    public static synchronized IImageCodec getImageCodecImpl(Context context) {
        if (codec == null) {
            codec = new PlatformCodec();
        }
        return codec;
    }

    private static final class PlatformCodec implements IImageCodec {
        @Override
        public int getImageType(byte[] h) {
            if (h == null || h.length < 4) {
                return TYPE_UNKNOWN;
            }
            if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') {
                return TYPE_GIF;
            }
            if ((h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
                return TYPE_PNG;
            }
            if ((h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8) {
                return TYPE_JPEG;
            }
            if (h.length >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                    && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
                return TYPE_WEBP;
            }
            return TYPE_UNKNOWN;
        }

        @Override
        public ImageLoader load(final String path) {
            return new ImageLoader() {
                @Override
                public ImageDrawable createDrawable(Resources resources) {
                    Drawable drawable = null;
                    try {
                        drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
                    } catch (IOException | RuntimeException e) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(resources, bitmap);
                        }
                    }
                    return drawable == null ? null : new ImageDrawable(drawable);
                }
            };
        }
    }
}
