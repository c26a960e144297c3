/*
 * Plain mutable holder for host settings and the host callback, filled by the caller and read by
 * ModelAdapter. The adapter uses mContext, ucParamStr, contentRatio, userTag and modelCallback.
 */
package com.uc.application.infoflow.model.adapter.client;

import android.content.Context;

public final class ModelConfig {
    public String appId;
    public String appVersion;
    public int contentRatio;
    public String[] hardcodeChannels;
    public boolean isDebug;
    public boolean isLastCrash;
    public boolean isOnlyShowAdCard;
    public boolean isUnionFree;
    public Context mAppContext;
    public Context mContext;
    /**
     * Must be non-null before ModelAdapter forwards anything to it.
     */
    public IInfoFlowModelCallback modelCallback;
    public String packageName;
    public String productId;
    public String serverUrl;
    public String serverUrlBackup;
    public String userTag;
    public String utdid;
    public String ucParamStr;
    public String spGz;
    public String extraParam;
    public boolean signEnabled;
    public String rds;
    public boolean pUserEnabled;
    public String[] accountInfo;
    public String specialTitle;
    public String currentCity;
}
