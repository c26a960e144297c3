package com.uc.framework;

public final class UrlRequest {
    public String url = null;
    public boolean openInNewWindow = false;
    public boolean openInBackground = false;
    public boolean fromExternal = false;
    public boolean addToHistory = true;
    public boolean forceLoad = false;
    public boolean reload = false;
    public boolean preload = false;
    public boolean isPostRequest = false;

    public int typeCode = 0;
    public boolean showProgress;

    public String extraKey = null;

    public String mimeType = null;

    public String extraValue = null;
    public String extraInfo = null;

    public String title;
    public Object obj = null;

    public boolean needSave;
    public boolean fromPush = false;
    public boolean fromNotification = false;
    public int retryCount = 0;
    public int targetIndex = -1;

    public boolean userTriggered = true;

    public long delayTime;

    public int overlayMode = 0;

    public boolean needAnimation = true;

    public boolean fromInfoFlow = false;

    /**
     * Whether an opened channel is refreshed.
     */
    public boolean needRefresh = true;

    /**
     * Where the request comes from (a stat source code, e.g. 85 news record, 86 offline news).
     */
    public int source;
    public int openFrom;
    public String entrySource;
    public boolean showToolbar = true;

    /**
     * Whether the page's loading progress shows while it opens.
     */
    public boolean isShowProgress;

    /**
     * The url opens as it is, without going through the article window's redirects.
     */
    public boolean openDirectly;

    /**
     * The stat page id reported when the page is left.
     */
    public int pageId;

    /**
     * The source tag of the feed card the page was opened from (a video page reuses the list's
     * player by it).
     */
    public String sourceTag;
}
