/*
 * Mutable data bean for one feed entry; the fields a card does not use stay null or zero.
 */
package com.uc.infoflow.business.wemedia.bean;

/**
 * One message of a we-media's feed: an article card (title, picture, url) or a text message.
 * displayType -30001 is the welcome card and -30000 the empty-feed card the homepage adds itself.
 */
public class WeMediaMessage {
    public String picUrl;
    public String title;
    public String subTitle;
    public String url;
    public int displayType;
    public String imageUrl;
    public String image;
    public String objectId;
    public String textContent;
    public String label;
    public int msgType;
}
