package com.uc.infoflow.webcontent;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

public final class PageStatistics {
    long preloadBytes;
    public long preloadCount;
    long preloadDuration;
    long preloadErrors;
    long preloadHits;
    int preloadMode;
    long preloadMisses;
    long preloadSkips;
    long preloadTotal;
    long loadStartTime;
    /**
     * Page open timing, in ms: the card click (clickTime, clickCost to the window open), the window
     * open (openTime, openCost to the load start), the load start (startTime) and the costs from it
     * of the load stages (t0 to t2, newT2). proxyType is the proxy the page came through, -1 for
     * none.
     */
    public long clickTime;
    public long clickCost;
    public long openTime;
    public long openCost;
    public long startTime;
    public long t0Cost;
    public long t1Cost;
    public long t2Cost;
    public long newT2Cost;
    public int proxyType = -1;
    
    private static PageStatistics instance;
    
    private PageStatistics() {
        loadStartTime = 0;
        preloadCount = 0;
        preloadBytes = 0;
        preloadHits = 0;
        preloadMisses = 0;
        preloadDuration = 0;
        preloadErrors = 0;
        preloadSkips = 0;
        preloadTotal = 0;
        // -1 means no preload mode; setPreloadMode falls back to it for unparseable input.
        preloadMode = -1;
    }

    public static PageStatistics getInstance() {		
        if (instance == null)
            instance = new PageStatistics();
        return instance;
    }

    /**
     * Takes the proxy type the page response named; text that is not a number means none (-1).
     */
    public final void setProxy(String proxy) {
        proxyType = StringUtils.parseInt(proxy, -1);
    }

    public static void statClick(String action) {
        WaEntry.record("infoflowdev", new WaEventBuilder().put("ev_ct", "webview").put("ev_ac", "click").put("action", action).build(), new String[0]);
    }

    public final void setPreloadMode(String mode) {
        preloadMode = StringUtils.parseInt(mode, -1);
    }

    public static void reportArticleStat(InfoFlowWebWindow window, String url, int status) {
        // Only URLs whose window holds an ArticleInfo under "infoflow_info" are reported. Others
        // are ignored.
        ArticleInfo articleInfo = (ArticleInfo) window.getExtra(url, "infoflow_info");
        if (articleInfo != null)
            ArticleStatManager.getInstance().addAdItem(articleInfo, status);
    }

    public static void reportPreloadAction(String action) {
        // Each call records one "pre_load" event in category "webview" with the action as given.
        WaEntry.record("infoflowdev", new WaEventBuilder().put("ev_ct", "webview").put("ev_ac", "pre_load").put("action", action).build(), new String[0]);
    }
}
