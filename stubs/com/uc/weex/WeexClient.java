// Stand-in for the weex renderer: the host's answers to the renderer (resources, toasts, bundle downloads).
package com.uc.weex;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * Every hook has a do-nothing default. There is no drawable, style 0, no toast shown, not a
 * navigator, and no bundle download listener, so hosts override only what they need.
 */
public abstract class WeexClient {
    public abstract static class BundleDownloadListener {
        public void onStart(Map params) {
        }

        public void onError(Map params) {
        }

        public void onFinish(Map params) {
        }
    }

    public Drawable getDrawable(String name) {
        return null;
    }

    public void drawWallpaper(Canvas canvas, Rect rect, int left, boolean flag) {
    }

    public boolean isACNavigator() {
        return false;
    }

    public int getStyle(String name) {
        return 0;
    }

    public boolean showToast(String message, int isLongDuration) {
        return false;
    }

    public void playGif(Drawable drawable, boolean play) {
    }

    public BundleDownloadListener getBundleDownloadListener() {
        return null;
    }

    public void initUsManifest() {
    }
}
