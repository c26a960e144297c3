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
}
