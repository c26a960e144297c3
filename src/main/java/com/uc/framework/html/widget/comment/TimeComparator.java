/*
 * Orders ArticleItem objects newest first by their time field. Elements of any other type fail the
 * cast.
 */
package com.uc.framework.html.widget.comment;

import com.uc.framework.html.model.ArticleItem;

import java.util.Comparator;

final class TimeComparator implements Comparator {
    final CommentAdapter adapter;

    TimeComparator(CommentAdapter baseCommentAdapter) {
        this.adapter = baseCommentAdapter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ArticleItem item = (ArticleItem) obj;
        ArticleItem item2 = (ArticleItem) obj2;
        // For times 5 and 9 it returns 1, which puts 9 before 5; equal times return 0.
        if (item.time < item2.time) {
            return 1;
        }
        return item.time > item2.time ? -1 : 0;
    }
}
