/*
 * Media part of a creative, mapped from JSON by annotated names. Its image URLs are the keys used
 * with the image cache.
 */
package com.uc.infoflow.business.advertisement.afp.content.model;

import com.uc.util.base.json.JsonName;

public final class AfpMedia {
    @JsonName("animation")
    public String animation;
    @JsonName("click_url")
    public String clickUrl;
    @JsonName("creative_type")
    public String creativeType;
    @JsonName("display_time")
    public String displayTime;
    @JsonName("display_type")
    public String displayType;
    @JsonName("dynamic_img_url")
    public String dynamicImgUrl;
    /**
     * prepareMedia fills this with a Bitmap for static images or a byte array for dynamic ones.
     */
    public Object mData;
    @JsonName("static_img_url")
    public String staticImgUrl;
    /**
     * "full" when the splash covers the whole screen.
     */
    @JsonName("screen_mode")
    public String screenMode;

    @Override
    public final String toString() {
        // Builds JSON-like text, writing null fields as empty strings; screenMode is left out, and
        // mData is appended after the braces.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"creative_type\":").append("\"").append(this.creativeType == null ? "" : this.creativeType).append("\",");
        sb.append("\"dynamic_img_url\":").append("\"").append(this.dynamicImgUrl == null ? "" : this.dynamicImgUrl).append("\",");
        sb.append("\"static_img_url\":").append("\"").append(this.staticImgUrl == null ? "" : this.staticImgUrl).append("\",");
        sb.append("\"animation\":").append("\"").append(this.animation == null ? "" : this.animation).append("\",");
        sb.append("\"display_type\":").append("\"").append(this.displayType == null ? "" : this.displayType).append("\",");
        sb.append("\"display_time\":").append("\"").append(this.displayTime == null ? "" : this.displayTime).append("\",");
        sb.append("\"click_url\":").append("\"").append(this.clickUrl == null ? "" : this.clickUrl).append("\"}");
        return "AFPMedia@" + hashCode() + "\n " + sb.toString() + "\ndata: " + this.mData;
    }
}
