package com.uc.application.infoflow.model.articlemodel;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.debug.ListViewActionDetector;
import com.uc.application.infoflow.model.util.debug.MonitorArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleList {
    private static final String TAG = ArticleList.class.getName();
    public ChannelArticle currentArticle;
    List dismissedIds = new ArrayList();
    /**
     * Index 0 is the newest article; trimming removes from the end of the list.
     */
    List articles = new MonitorArrayList();
    HashMap idIndex = new HashMap();
    HashMap urlIndex = new HashMap();
    /**
     * Cards of a group by their aggregated id.
     */
    HashMap groupIndex = new HashMap();
    /**
     * Ids of the pinned top items of the last refresh; the next refresh unpins them.
     */
    List pendingReadIds = new ArrayList();
    ChannelArticle pendingTop;
    /**
     * 20 while no window shows the channel; its articles may then be released.
     */
    int state;

    /**
     * The banner card shown above the channel's list, if any.
     */
    public ChannelArticle bannerArticle;

    public final int getCount() {
        return size();
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void addPendingReadId(String id) {
        if (!this.pendingReadIds.contains(id)) {
            this.pendingReadIds.add(id);
        }
    }

    public final int size() {
        return this.articles.size();
    }

    /**
     * Removes articles from the tail until at most maxCount remain, and drops their id and
     * origin-id index entries. Example: 120 articles with maxCount = 100 remove the last 20. A size
     * at or below maxCount removes nothing.
     */
    public final void trimOldArticles(int maxCount) {
        int size = this.articles.size() - maxCount;
        ListViewActionDetector.Holder.INSTANCE.record("recycleData count " + size, false);
        if (size > 0) {
            new StringBuilder("Need remove ").append(size).append(" oldest articles!!!");
            for (int i = 0; i < size; i++) {
                ChannelArticle channelArticle = (ChannelArticle) this.articles.remove(this.articles.size() - 1);
                if (channelArticle != null) {
                    String id = channelArticle.getId();
                    if (!TextUtils.isEmpty(id)) {
                        this.idIndex.remove(id);
                        if (this.dismissedIds.contains(id)) {
                            // List.remove(Object) drops only the first match, so one copy of an id
                            // added twice stays in dismissedIds.
                            this.dismissedIds.remove(id);
                        }
                    }
                    if (!TextUtils.isEmpty(channelArticle.getOriginId())) {
                        this.urlIndex.remove(channelArticle.getOriginId());
                    }
                }
            }
        }
    }

    /**
     * No duplicate check here; callers check contains first when they need unique ids.
     */
    public final void addDismissedId(String id) {
        this.dismissedIds.add(id);
    }

    public final ChannelArticle getArticle(int i) {
        // Out-of-range indexes return null instead of throwing.
        if (i < 0 || i >= this.articles.size()) {
            return null;
        }
        return (ChannelArticle) this.articles.get(i);
    }

    public final List getArticles() {
        ListViewActionDetector.Holder.INSTANCE.record("getInfoFlowCardDataList size = " + this.articles.size(), false);
        // Returns the internal list itself, so changes made by the caller affect this object.
        return this.articles;
    }
}
