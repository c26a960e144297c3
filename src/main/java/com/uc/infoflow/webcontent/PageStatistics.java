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
