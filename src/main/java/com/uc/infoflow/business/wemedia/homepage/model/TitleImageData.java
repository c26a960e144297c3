/*
 * Type-5 item holding a title, an image address and jumpUrl, each assigned straight from the
 * constructor arguments.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class TitleImageData extends HomeItem {
    public String imageUrl;
    public String mTitle;
    public TitleImageData(String title, String imageUrl, String jumpUrl) {
        super(5);
        this.mTitle = title;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }
}
