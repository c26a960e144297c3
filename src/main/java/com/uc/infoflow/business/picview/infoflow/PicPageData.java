/*
 * Maps pager positions to content: below count, a PicItem; exactly count, the recommendation slot;
 * beyond that, null.
 */
package com.uc.infoflow.business.picview.infoflow;

import java.util.List;

public final class PicPageData {
    List items;
    PicViewState recommendInfo;
    int count;

    public final PicItem getItem(int position) {
        return position < this.count ? (PicItem) this.items.get(position) : null;
    }

    public final boolean isRecommendPosition(int position) {
        return position == this.count;
    }

    /**
     * False for the recommendation slot and for any position past the list.
     */
    public final boolean isSelectedItem(int i) {
        PicItem item = getItem(i);
        return item != null ? item.isSelected() : false;
    }
}
