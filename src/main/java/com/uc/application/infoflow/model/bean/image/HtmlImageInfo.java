package com.uc.application.infoflow.model.bean.image;

/**
 * A picture inside an article's text, with the caption under it.
 */
public class HtmlImageInfo extends ImageInfo {
    public String description;
}
