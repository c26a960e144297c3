// Stand-in for the weex renderer: the host's side of one page (settings, stats, JS APIs, video).
package com.uc.weex;

import android.view.View;
import android.webkit.ValueCallback;

import java.util.Map;

/**
 * Host hooks for one page, with defaults that do nothing or return an empty string, zero or null.
 * onJsApiInvoke alone acts: it passes "unsupported api: " plus the name to the failure callback
 * when one is given. WeexPage calls it with both callbacks null, so nothing is answered.
 */
public abstract class WeexPageClient {
    public interface VideoClient {
        interface VideoCallback {
            void onStart();

            void onPause();

            void onFinish();

            void onDestroy();

            void onError();

            void onExitFullScreen(View player);
        }

        void play(Map params, ValueCallback valueCallback, VideoCallback videoCallback);

        void playContinuous(Map params, ValueCallback valueCallback, VideoCallback videoCallback);

        void pause(View view);

        void stop(View view);

        void onComponentDestroy(View view);
    }

    public String getUcParams() {
        return "";
    }

    public int getIntSetting(int what) {
        return 0;
    }

    public String getStringSetting(int what) {
        return "";
    }

    public void setHostEnableSwipeGesture(WeexPage page, boolean enable) {
    }

    public void setAppName(String appName) {
    }

    public void statCounter(String name) {
    }

    public void statDuration(String name, long duration) {
    }

    public void statDurationBegin(String name) {
    }

    public long statDurationEnd(String name) {
        return 0;
    }

    public void statFPSBegin(String name) {
    }

    public void statFPSEnd(String name) {
    }

    public void statCommon(String name) {
    }

    public void statReset() {
    }

    public void handleException(String type, String message, String key, Map info) {
    }

    public VideoClient getVideoClient() {
        return null;
    }

    /** A JS API the renderer does not know itself; unanswered ones fail. */
    public void onJsApiInvoke(String apiName, String jsonParams, Callback failureCallback, Callback successCallback) {
        if (failureCallback != null) {
            failureCallback.invoke("unsupported api: " + apiName);
        }
    }

    public void onBackExit(WeexPage page) {
    }

    /** A page asks the host to open a link. */
    public void openURL(String url) {
    }

    /** A page's view scrolled. */
    public void onScrolled(android.view.View view, int dx, int dy) {
    }
}
