/*
 * Holds the page scripts and sends JavaScript to a web widget by window id. ResourceLoadTask loads
 * the scripts into the static strings, and until it sets resourcesLoaded, runJs drops every
 * request. Each request is a HashMap of windowID and a javascript: URL, sent as reservedId113
 * through the dispatcher. WebWidgetMessageHandler then passes it to that widget's loadUrl.
 */
package com.uc.infoflow.webcontent;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.uc.framework.FrameworkWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.core.MsgDispatcher;

import java.util.HashMap;

public final class WebJsBridge {

    private Handler mHandler;
    /**
     * The order matters, because ResourceLoadTask assigns by index to bridgeJs, collectionJs and
     * loadMoreJs.
     */
    static final String[] jsFiles = { "js/PicBAddImageHitEvent.js", "js/PicBBridgeCollection.js",
            "js/PicBCommonLoadMoreImgs.js" };
    static String bridgeJs = "";
    static String collectionJs = "";
    static String loadMoreJs = "";

    String webInfo;
    Rect imageRect;

    boolean pendingLoad;
    /**
     * volatile, so a write from the loading task is seen by the thread that calls runJs.
     */
    static volatile boolean resourcesLoaded = false;

    FrameworkWindow windowMgr;

    MsgDispatcher msgDispatcher;


    public WebJsBridge(MsgDispatcher msgDiapatcher, FrameworkWindow windowManager) {
        mHandler = new Handler();
        msgDispatcher = msgDiapatcher;
        windowMgr = windowManager;
    }

    // 脚本资源加载完成后才向窗口发送 javascript: 请求
    final void runJs(int windowID, String js) {
        if (resourcesLoaded) {
            // The Handler only supplies the Message object, which is sent through msgDispatcher.
            Message msg = mHandler.obtainMessage();
            HashMap map = new HashMap();
            map.put("windowID", windowID);
            map.put("js", "javascript:" + js);
            msg.what = MsgIds.reservedId113;
            msg.obj = map;
            msgDispatcher.sendMessageDelayed(msg, 0);
        }
    }

    // 加载图片(针图片页具来说)
    public final void loadImages(int windowID, String json, Rect rect) {
        // The JSON and rect are stored even when the scripts are not yet loaded and both calls
        // below are dropped.
        webInfo = json;
        imageRect = rect;
        runJs(windowID, "window.UC_PICB_COMMON_LOADMORE_IMGS_MARKDOWN_WEBINFO_Fn()");
        runJs(windowID, "window.UC_PICB_GET_IMG_SOURCE_Fn(false, false);");
    }

    // 往web里面注入js脚本
    public final void injectBridgeJs(int windowID) {
        runJs(windowID, bridgeJs);
    }
}
