/*
 * Adapts the column list model to the list interface. Both methods read a media id and a column id
 * as the first two varargs, build an IdPair from them, and read that pair's article list from
 * columnCache.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.bean.ArticleInfo;
import com.uc.infoflow.business.wemedia.bean.IdPair;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.util.ObjectUtils;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class CachedListData implements IDataList {
    final ColumnListModel cache;

    public CachedListData(ColumnListModel columnListModel) {
        this.cache = columnListModel;
    }

    @Override
    public final Object getItem(int position, Object... args) {
        String wmId = (String) ObjectUtils.getVarArg(0, args);
        String columnId = (String) ObjectUtils.getVarArg(1, args);
        // An empty id gives null here and a count of 0 in getCount, so the caller sees an empty
        // column instead of a lookup.
        if (StringUtils.isEmpty(wmId) || StringUtils.isEmpty(columnId)) {
            return null;
        }
        List list = (List) this.cache.columnCache.get(IdPair.of(wmId, columnId));
        // Position must be below getCount for the same ids. A pair with no cached list gives null.
        return list == null ? null : (ArticleInfo) list.get(position);
    }

    @Override
    public final int getCount(Object... args) {
        String wmId = (String) ObjectUtils.getVarArg(0, args);
        String columnId = (String) ObjectUtils.getVarArg(1, args);
        if (StringUtils.isEmpty(wmId) || StringUtils.isEmpty(columnId)) {
            return 0;
        }
        List list = (List) this.cache.columnCache.get(IdPair.of(wmId, columnId));
        return list == null ? 0 : list.size();
    }
}
