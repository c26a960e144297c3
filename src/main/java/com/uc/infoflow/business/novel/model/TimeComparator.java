/*
 * Orders NovelInfo items for the time sort in NovelModel.getSortNovelInfoList: higher onTopIndex
 * first, then by lastOptTime.
 */
package com.uc.infoflow.business.novel.model;

import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.Comparator;

final class TimeComparator implements Comparator {
    final NovelModel novelModel;

    TimeComparator(NovelModel pModel) {
        novelModel = pModel;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        NovelInfo novelinfo = (NovelInfo) obj1;
        NovelInfo novelinfo1 = (NovelInfo) obj2;
        if (novelinfo != null && novelinfo1 != null) {
            // Subtracting the first item's index from the second's puts the larger index first.
            // For example, indexes 3 and 1 give 1 - 3 = -2, so index 3 sorts ahead.
            if (novelinfo1.onTopIndex != novelinfo.onTopIndex) {
                return novelinfo1.onTopIndex - novelinfo.onTopIndex;
            } else {
                // The long times are compared directly, so newer update time comes first.
                long time1 = novelinfo1.lastOptTime;
                long time = novelinfo.lastOptTime;
                return time1 > time ? 1 : (time1 < time ? -1 : 0);
            }
        } else {
            // A null on either side counts as equal instead of throwing.
            return 0;
        }
    }
}
