/*
 * Image item of type 2 holding an image address and its jumpUrl.
 */
package com.uc.infoflow.business.wemedia.homepage.model;

public class ImageData extends HomeItem {
    public String imageUrl;
    public ImageData(String imageUrl, String jumpUrl) {
        super(2);
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }
}
