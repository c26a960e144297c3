/*
 * Read-only IDataList view over SubscribeModel.subscribeList.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.bean.WeMediaAccount;
import com.uc.infoflow.business.wemedia.model.IDataList;

final class RankDataList implements IDataList {
    final SubscribeModel source;

    RankDataList(SubscribeModel subscribeModel) {
        this.source = subscribeModel;
    }

    /**
     * Every call reads the model's live list, so count and items follow later changes to it; the
     * varargs are ignored and an out-of-range index throws from List.get.
     */
    @Override
    public final Object getItem(int i, Object... objArr) {
        return (WeMediaAccount) this.source.subscribeList.get(i);
    }

    @Override
    public final int getCount(Object... objArr) {
        return this.source.subscribeList.size();
    }
}
