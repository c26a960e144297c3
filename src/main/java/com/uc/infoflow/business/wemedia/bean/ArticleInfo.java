/*
 * Mutable holder for one feed article; WemediaJsonParser.toArticleInfo fills every field except
 * wmId and colId.
 */
package com.uc.infoflow.business.wemedia.bean;

public final class ArticleInfo {
    public String picUrl;
    public long publishTime;
    public String subTitle;
    public String title;
    public String url;
    public int displayType;
    public String objectId;
    public long pos;
    public String wmId;
    public String colId;

}
