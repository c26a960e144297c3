package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uc.base.system.SystemContextHolder;
import com.uc.weex.ImageLoaderAdapter;

import java.io.ByteArrayInputStream;
import java.net.URI;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class WeexImageLoader implements ImageLoaderAdapter {
  /**
   * Volatile and written after the value, so readers that skip the lock still see the cached size.
   */
  private static volatile boolean glMaxTextureSizeReady = false;
  /**
   * Stays 0 if the texture size query throws.
   */
  private static int glMaxTextureSizeValue = 0;
  Context mContext;
  private BitmapFactory.Options decodeOptions;

  public WeexImageLoader(Context context) {
    StarkImageLoader.SingletonHolder.INSTANCE.init(context);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Inline images are treated as drawn for 320 dpi. With inScaled, a 100 px wide PNG decodes to
    // 150 px on a 480 dpi screen and to 50 px on a 160 dpi screen.
    options.inDensity = 320;
    options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
    options.inScaled = true;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    this.decodeOptions = options;
    this.mContext = context;
  }

  @Override
  public void setImage(String url, ImageView imageView, ImageQuality imageQuality, ImageStrategy imageStrategy) {
    // A null imageView is ignored. Otherwise the placeholder goes to the UI thread queue and the
    // actual load goes to the background thread.
    if (imageView != null) {
      ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new PlaceholderTask(this, imageStrategy, imageView));
      StarkImageLoader.SingletonHolder.INSTANCE.postToBackground(new ImageSetTask(this, url, imageView, imageStrategy, imageQuality));
    }
  }

  @Override
  public void setBitmapDrawable(String url, BitmapDrawableAware bitmapDrawableAware, ImageQuality imageQuality, ImageStrategy imageStrategy) {
    if (bitmapDrawableAware != null) {
      // An empty or null url skips loading and posts DrawableClearRunnable to the UI thread
      // instead.
      if (TextUtils.isEmpty(url)) {
        ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new DrawableClearRunnable(this, bitmapDrawableAware));
        return;
      }
      StarkImageLoader.SingletonHolder.INSTANCE.postToBackground(new WeexImageTarget(this, url, bitmapDrawableAware, imageQuality, imageStrategy));
    }
  }

  static void loadRemoteImage(WeexImageLoader imageLoader, String url, ImageView imageView, ImageQuality imageQuality, ImageStrategy imageStrategy) {
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    // Loads only with no layout params or with both sizes positive. MATCH_PARENT (-1),
    // WRAP_CONTENT (-2) or 0 in either dimension skip the load without any callback.
    if (layoutParams == null || (layoutParams.width > 0 && layoutParams.height > 0)) {
      ImageView bitmapImageView = new WeexBitmapImageView(imageLoader, imageView.getContext(), layoutParams, imageView);
      // The bitmap is loaded into this new WeexBitmapImageView, which keeps a reference to the
      // original view, not into the original view directly.
      bitmapImageView.setLayoutParams(imageView.getLayoutParams());
      StarkImageLoader.SingletonHolder.INSTANCE.loadImage(ensureScheme(url), bitmapImageView, imageStrategy);
    }
  }

  static String ensureScheme(String url) {
    return (url == null || !url.startsWith("//")) ? url : "http:" + url;
  }

  /**
   * Null gives false. A url whose first dot is missing or at index 0 gives true. Otherwise the URI
   * path decides: /a.gif (any case) or /page gives true, /a.png gives false, and an empty path
   * gives false.
   */
  static boolean isGifOrNoExtension(String url) {
    try {
      boolean result = true;
      if (url != null) {
        if (url.indexOf(".") <= 0) {
          return result;
        }
        // URI.create throws on illegal characters such as spaces; the catch turns that into false.
        String path = URI.create(url).getPath();
        if (path != null && path.length() > 0 && (path.toLowerCase().endsWith(".gif") || path.indexOf(".") <= 0)) {
          return result;
        }
      }
    } catch (Throwable th) {
    }
    return false;
  }

  static boolean isBase64Png(String url) {
    return url != null && url.startsWith("data:image/png;base64,");
  }

  static boolean isBase64NinePatch(String url) {
    return url != null && url.startsWith("data:image/9patch;base64,");
  }

  static boolean isResourceUrl(String url) {
    return url != null && url.startsWith("res://");
  }

  final Bitmap decodeBase64(String url) {
    // 22 is the length of the "data:image/png;base64," prefix, so callers must have checked
    // isBase64Png first.
    byte[] decode = Base64.decode(url.substring(22), 0);
    Bitmap bitmap = null;
    try {
      // A decode error or OutOfMemoryError yields null rather than propagating.
      bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, this.decodeOptions);
    } catch (OutOfMemoryError th) {
    } catch (Exception th2) {
    }
    return bitmap;
  }

  final Bitmap decodeNinePatchBase64(String url) {
    // 25 is the length of the "data:image/9patch;base64," prefix, which isBase64NinePatch checks.
    byte[] decode = Base64.decode(url.substring(25), 0);
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(decode), null, this.decodeOptions);
    } catch (OutOfMemoryError th) {
    } catch (Exception th2) {
    }
    return bitmap;
  }

  /**
   * The ready flag is set even when the query throws, so a failure is never retried and 0 is
   * returned from then on.
   */
  public static int getGlMaxTextureSize() {
    if (!glMaxTextureSizeReady) {
      synchronized (WeexImageLoader.class) {
        if (!glMaxTextureSizeReady) {
          try {
            int[] maxTextureSize;
            // From API 21, a temporary EGL context and pbuffer surface are made current so
            // glGetIntegerv has a context. Below 21, the query uses whatever context the calling
            // thread already has.
            if (Build.VERSION.SDK_INT >= 21) {
              EGL10 egl10 = (EGL10) EGLContext.getEGL();
              EGLDisplay eglGetDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
              egl10.eglInitialize(eglGetDisplay, new int[2]);
              int[] configAttributes = new int[]{12351, 12430, 12329, 0, 12339, 1, 12344};
              EGLConfig[] eGLConfigArr = new EGLConfig[1];
              maxTextureSize = new int[1];
              egl10.eglChooseConfig(eglGetDisplay, configAttributes, eGLConfigArr, 1, new int[1]);
              EGLConfig eGLConfig = eGLConfigArr[0];
              EGLSurface eglCreatePbufferSurface = egl10.eglCreatePbufferSurface(eglGetDisplay, eGLConfig, new int[]{12375, 64, 12374, 64, 12344});
              EGLContext eglCreateContext = egl10.eglCreateContext(eglGetDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 1, 12344});
              egl10.eglMakeCurrent(eglGetDisplay, eglCreatePbufferSurface, eglCreatePbufferSurface, eglCreateContext);
              int[] queriedSize = new int[1];
              GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, queriedSize, 0);
              maxTextureSize = queriedSize;
              // Unbinds and releases the temporary surface, context and display so nothing stays
              // current on the calling thread.
              egl10.eglMakeCurrent(eglGetDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
              egl10.eglDestroySurface(eglGetDisplay, eglCreatePbufferSurface);
              egl10.eglDestroyContext(eglGetDisplay, eglCreateContext);
              egl10.eglTerminate(eglGetDisplay);
            } else {
              maxTextureSize = new int[1];
              GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
            }
            glMaxTextureSizeValue = maxTextureSize[0];
          } catch (Throwable th) {
          }
          glMaxTextureSizeReady = true;
        }
      }
    }
    return glMaxTextureSizeValue;
  }
}
