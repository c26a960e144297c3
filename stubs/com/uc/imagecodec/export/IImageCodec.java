// Stand-in for the image codec: tells a picture's type from its first bytes and loads pictures.
package com.uc.imagecodec.export;

public interface IImageCodec {
    int TYPE_UNKNOWN = 0;
    int TYPE_GIF = 1;
    int TYPE_PNG = 2;
    int TYPE_JPEG = 3;
    int TYPE_WEBP = 4;

    int getImageType(byte[] header);

    ImageLoader load(String path);

    interface ImageLoader {
        ImageDrawable createDrawable(android.content.res.Resources resources);
    }
}
