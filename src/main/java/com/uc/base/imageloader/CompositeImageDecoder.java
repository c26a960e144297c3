/*
 * Image decoder that picks one of four delegate decoders from the image key and file extension,
 * creating each delegate on first use and keeping it for reuse. Keys whose lowercase form starts
 * with http go straight to LentpImageDecoder. Keys that parse as JSON with a non-empty
 * FUNCTION_TYPE return null. Every other key is treated as a file URI and routed by extension and
 * the EXIF setting, with fallbacks between decoders when one returns null.
 */
package com.uc.base.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.uc.base.util.temp.ImageUtil;
import com.uc.util.base.string.StringUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeImageDecoder implements ImageDecoder {
    private LentpImageDecoder lentpDecoder;
    private SampledFileDecoder defaultDecoder;
    private MediaStoreImageDecoder altDecoder;
    private ApkIconDecoder apkDecoder;

    public final Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo) {
        if (decodingInfo != null) {
            String key = decodingInfo.getImageKey();
            if (key != null) {
                if (!key.toLowerCase(Locale.getDefault()).startsWith("http") && !key.startsWith("https")) {
                    JSONObject jSONObject;
                    try {
                        // Plain file keys are not JSON, so the exception leaves jSONObject null
                        // and routing continues normally.
                        jSONObject = new JSONObject(key);
                    } catch (JSONException e) {
                        jSONObject = null;
                    }
                    String functionType = null;
                    if (jSONObject != null) {
                        try {
                            functionType = jSONObject.getString("FUNCTION_TYPE");
                        } catch (JSONException e2) {
                        }
                    }
                    Bitmap bitmap;
                    // Keys carrying a FUNCTION_TYPE are left undecoded by this decoder.
                    if (StringUtils.isNotEmpty(functionType)) {
                        return null;
                    }
                    String filePath = ImageDownloader.Scheme.FILE.crop(decodingInfo.getImageUri());
                    String lowerPath = filePath.toLowerCase(Locale.getDefault());
                    if (lowerPath.endsWith(".apk")) {
                        if (this.apkDecoder == null) {
                            this.apkDecoder = new ApkIconDecoder();
                        }
                        // APK files return only the icon result, with no fallback decoder.
                        return this.apkDecoder.decode(decodingInfo);
                    } else if (decodingInfo.shouldConsiderExifParams()) {
                        if (this.altDecoder == null) {
                            this.altDecoder = new MediaStoreImageDecoder();
                        }
                        bitmap = this.altDecoder.decode(decodingInfo);
                    } else {
                        bitmap = null;
                    }
                    // The non-short-circuit | still gives a plain OR of the three suffix checks.
                    boolean isJpegOrTiff = (lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg")) | lowerPath.endsWith(".tif");
                    if (bitmap == null) {
                        // Example: photo.jpg with EXIF off has a null bitmap and goes to Lentp;
                        // photo.png with EXIF off goes to SampledFileDecoder, then to Lentp only
                        // if that returns null.
                        if (isJpegOrTiff) {
                            bitmap = getLentpDecoder().decode(decodingInfo);
                        } else {
                            if (this.defaultDecoder == null) {
                                this.defaultDecoder = new SampledFileDecoder();
                            }
                            bitmap = this.defaultDecoder.decode(decodingInfo);
                            if (bitmap == null) {
                                return getLentpDecoder().decode(decodingInfo);
                            }
                        }
                    } else if (isJpegOrTiff) {
                        // A JPEG or TIFF already decoded by the MediaStore decoder is passed with
                        // its path to ImageUtil.handleExifBitmapIfNeed before returning.
                        return ImageUtil.handleExifBitmapIfNeed(filePath, bitmap);
                    }
                    return bitmap;
                }
                return getLentpDecoder().decode(decodingInfo);
            }
        }
        return null;
    }

    /**
     * Lazily creates the single Lentp decoder shared by network keys and by the local fallbacks.
     */
    private LentpImageDecoder getLentpDecoder() {
        if (this.lentpDecoder == null) {
            this.lentpDecoder = new LentpImageDecoder();
        }
        return this.lentpDecoder;
    }
}
