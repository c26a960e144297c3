/*
 * Callbacks for shelf data changes and for requests to open the reader.
 */
package com.uc.infoflow.business.novel.dex;

public interface INovelListener {

    /**
     * 书架中的数据更新时通知
     */
    void onNovelShelfUpdate();

    /**
     * 请求打开阅读器
     */
    void onOpenReader();
}
