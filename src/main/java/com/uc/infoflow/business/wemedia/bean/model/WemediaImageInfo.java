/*
 * Holds an image title with its integer width and height.
 */
package com.uc.infoflow.business.wemedia.bean.model;

public final class WemediaImageInfo {
    public int height;
    public String title;
    public int width;
}
