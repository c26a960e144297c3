/*
 * Plain holder read by UpgradeService.request, which turns these fields into the JSON body it
 * posts; a null editionFlag or apkMd5 is sent as an empty string.
 */
package com.uc.infoflow.base.upgrade.model;

/**
 * One upgrade check: the product, the mode, and what the server is told about the installed app.
 */
public final class UpgradeRequest {
    public String productName;
    public int mMode;
    public boolean forceCheck;
    public int triggerAction;
    public String editionFlag;
    public String apkMd5;
    public int typeCode;
    /** The check address; empty takes the address the app's settings name. */
    public String url;
}
