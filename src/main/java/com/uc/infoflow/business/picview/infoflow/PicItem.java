/*
 * Holds one picture for the viewer: URL, description, size, type and a selected flag. An item is
 * built either from an HtmlImageInfo or from a description and URL. Equality and hashing use only
 * the URL, so two items with the same URL but different text compare equal.
 */
package com.uc.infoflow.business.picview.infoflow;

import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;

public class PicItem {
    protected String url;
    protected String description;
    protected int width;
    protected int height;
    protected String type;
    /**
     * PicPageData reads this flag to choose a PicViewPage over an ordinary picture tab.
     */
    protected boolean selected;

    /**
     * Copies every field except selected, which starts false.
     */
    public static PicItem fromBean(HtmlImageInfo htmlImageInfo) {
        PicItem picItem = new PicItem();
        picItem.url = htmlImageInfo.url;
        picItem.description = htmlImageInfo.description;
        picItem.width = htmlImageInfo.width;
        picItem.height = htmlImageInfo.height;
        picItem.type = htmlImageInfo.type;
        return picItem;
    }

    /**
     * Leaves width and height at 0 and type null.
     */
    public static PicItem create(String description, String url) {
        PicItem picItem = new PicItem();
        picItem.description = description;
        picItem.url = url;
        return picItem;
    }

    /**
     * Also requires the exact same runtime class, so a subclass instance never equals a plain
     * PicItem. Two null URLs count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this != obj) {
            if (obj == null) {
                equal = false;
            } else if (getClass() != obj.getClass()) {
                equal = false;
            } else {
                PicItem picItem = (PicItem) obj;
                if (this.url == null) {
                    if (picItem.url != null) {
                        equal = false;
                    }
                } else if (!this.url.equals(picItem.url)) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    /**
     * Agrees with equals: equal URLs give equal hashes, and a null URL hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.url != null ? this.url.hashCode() : 0;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
