/*
 * Base of the home-list items. The constructor fixes the numeric type, and the other fields
 * default to null or -1.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class HomeItem {
    public String extraInfo;
    public String itemId;
    public String jumpUrl;
    public int type = -1;
    public int position = -1;
    public String label;
    public int msgType = -1;

    public HomeItem(int type) {
        this.type = type;
    }
}
