// Stand-in for the weex renderer: one page. No JS engine runs here, so the page is an empty view; its
// lifecycle and events are kept and handed to its client.
package com.uc.weex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WeexPage {
    private final WeexApp app;
    private final String url;
    private final PageConfig config;
    private final FrameLayout rootView;
    private final List<String[]> emittedEvents = new ArrayList<String[]>();
    /** Answers to the page's JS API calls, handed to the page as "jsApiResult" events. */
    public final JsCallback jsCallback = new JsCallback();
    private View window;
    private boolean destroyed;

    public final class JsCallback {
        public void sendResult(Object result) {
            emit("jsApiResult", String.valueOf(result));
        }
    }

    WeexPage(WeexApp app, Context context, String url, PageConfig config) {
        this.app = app;
        this.url = url;
        this.config = config;
        this.rootView = new FrameLayout(context);
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return rootView;
    }

    public void setWindow(View window) {
        this.window = window;
    }

    public View getWindow() {
        return window;
    }

    /** Events for the page's script; with no script they are only kept. */
    public void emit(String event, String data) {
        if (!destroyed) {
            emittedEvents.add(new String[]{event, data});
        }
    }

    /** A page without a script of its own leaves on back. */
    public void onBackPressed() {
        if (!destroyed && config != null && config.client != null) {
            config.client.onBackExit(this);
        }
    }

    /** A JS API call of the page's script (here, for a test, the call a tap in the page makes). */
    public void invokeJsApi(String apiName, String jsonParams) {
        if (!destroyed && config != null && config.client != null) {
            config.client.onJsApiInvoke(apiName, jsonParams, null, null);
        }
    }

    public void onWeexViewDetached() {
    }

    public void onHostDestroy() {
        destroyed = true;
        emittedEvents.clear();
        app.removePage(this);
    }
}
