/*
 * Text item of type 4 that pairs the display text with the inherited jumpUrl.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class TextData extends HomeItem {
    public String mText;
    public TextData(String text, String jumpUrl) {
        super(4);
        this.mText = text;
        this.jumpUrl = jumpUrl;
    }
}
