/*
 * Type-7 item whose title and content are final, set once here, while the inherited jumpUrl stays
 * mutable.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class TitleContentData extends HomeItem {
    public final String mTitle;
    public final String mContent;
    public TitleContentData(String title, String content, String jumpUrl) {
        super(7);
        this.mTitle = title;
        this.mContent = content;
        this.jumpUrl = jumpUrl;
    }
}
