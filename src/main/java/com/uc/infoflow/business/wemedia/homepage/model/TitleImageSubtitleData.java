/*
 * Type-6 item holding a title, subtitle, image address and jumpUrl, with a toString that prints
 * the first three.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class TitleImageSubtitleData extends HomeItem {
    public String imageUrl;
    public String mTitle;
    public String subtitle;
    public TitleImageSubtitleData(String title, String subtitle, String imageUrl, String jumpUrl) {
        super(6);
        this.mTitle = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        // Labels read mImageUri and mSubtitle, not the field names. Null fields print as "null".
        return "TitleImageSubtitleData{mImageUri='" + this.imageUrl + "', mTitle='" + this.mTitle + "', mSubtitle='" + this.subtitle + "'}";
    }
}
