/*
 * Orders NovelInfo items with higher onTopIndex first and, for equal onTopIndex, larger
 * lastAddTime first. A comparison involving a null item reports the two as equal.
 */
package com.uc.infoflow.business.novel.model;

import java.util.Comparator;

import com.uc.infoflow.business.novel.model.bean.NovelInfo;

final class NovelInfoComparator implements Comparator {
    final NovelModel novelModel;

    NovelInfoComparator(NovelModel novelModel) {
        this.novelModel = novelModel;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        NovelInfo novelInfo = (NovelInfo) obj;
        NovelInfo novelInfo2 = (NovelInfo) obj2;
        if (novelInfo == null || novelInfo2 == null) {
            return 0;
        }
        // With onTopIndex 3 against 1, this gives 1 - 3 = -2, so the item with 3 sorts first.
        if (novelInfo2.onTopIndex != novelInfo.onTopIndex) {
            return novelInfo2.onTopIndex - novelInfo.onTopIndex;
        }
        return novelInfo2.lastAddTime > novelInfo.lastAddTime ? 1 : (novelInfo2.lastAddTime < novelInfo.lastAddTime ? -1 : 0);
    }
}
