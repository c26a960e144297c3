/*
 * Type-3 item combining text, an image address and jumpUrl. cellWidth and cellHeight stay 0 until
 * a caller fills them.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class TextImageData extends HomeItem {
    public int cellHeight;
    public int cellWidth;
    public String imageUrl;
    public String mText;
    public TextImageData(String text, String imageUrl, String jumpUrl) {
        super(3);
        this.mText = text;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }
}
