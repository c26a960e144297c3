package com.uc.infoflow.business.wemedia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One pushed block of a we-media's articles (WeMediaMessage) as the homepage and the subscription
 * list show it: sent at timestamp, with the block's label and message type.
 */
public class ArticleListData {
    public List articles = new ArrayList();
    public long timestamp;
    public String label;
    public int msgType;
}
