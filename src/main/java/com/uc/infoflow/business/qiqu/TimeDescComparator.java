/*
 * Orders ArticleItems newest first by time: a later time sorts earlier, equal times compare as 0.
 * Objects that are not ArticleItems throw ClassCastException on the cast.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.framework.html.model.ArticleItem;

import java.util.Comparator;

final class TimeDescComparator implements Comparator<Object> {
    final QiquCommentWindow commentWindow;

    TimeDescComparator(QiquCommentWindow qiquCommentWindow) {
        this.commentWindow = qiquCommentWindow;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ArticleItem first = (ArticleItem) obj;
        ArticleItem second = (ArticleItem) obj2;
        if (first.time < second.time) {
            return 1;
        }
        return first.time > second.time ? -1 : 0;
    }
}
