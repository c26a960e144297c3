/*
 * The field holder that NewsRecordTable reads and writes, with time and showType beside the
 * inherited article fields.
 */
package com.uc.infoflow.business.newsrecord.db;

import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

/**
 * One stored row of the reading history: the article as the feed serialises it, with the visit
 * time and the layout it is listed in.
 */
public class NewsRecordEntry extends SerializeBundle {
    public long time;
    public int showType;
}
