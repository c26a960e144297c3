/*
 * Public fields for one image: full, preview, GIF and thumbnail URLs, plus width and height.
 */
package com.uc.infoflow.business.qiqu.parse;

/**
 * 表情图片
 */
public final class EmojiImageInfo {
    public String url;
    public String previewUrl;
    public String gifUrl;
    public int height;
    public int width;
    public String thumbUrl;
}
