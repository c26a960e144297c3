package com.uc.infoflow.channel.controller;

/**
 * Mutable holder passed under ParamKeys.data. Fields keep these defaults unless set.
 */
public final class ChannelController {
    public String channelName;
    public long channelId = 100;
    public int enterOp = 0;
    public String title = "";
    public String subtitle = "";
    public String mode = "multiple";
    public int tabIndex = -1;
    public boolean showTitle = true;
    public boolean fromShortcut = false;
    public int sourceType = -1;
    public boolean resumed = false;
    public boolean loading = false;
    /** Where the open request came from (a url's "from" value, 5 or 12 for the built-in ones). */
    public int from;
    /** Kind of page, e.g. "qiqu"; empty for a plain channel. */
    public String type;
    public String iconUrl;
    public String sourceUrl;
    public int styleType;
    public boolean showAddButton = true;
    public boolean titleOnly;
    public boolean gotoRootWindow;
    public boolean forceNewWindow;
    public boolean closeWindows;
    public boolean isFixed;
    /** The channel's data is reloaded on open unless this is cleared. */
    public boolean needRefresh = true;
    /** Index of the article to show first; 0 and below show the list from its top. */
    public int articleIndex;
    public String sclData;
    /** The opened channel's view mode; the click stats count mode 7 as position 4. */
    public int viewMode;
}
