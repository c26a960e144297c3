package com.uc.framework.html.widget.comment;

import com.uc.framework.html.model.CommentItem;

import java.util.Comparator;

/**
 * Orders comments newest first: a larger time sorts earlier, and equal times compare as 0.
 */
final class TimeComparator implements Comparator {
    final BaseCommentAdapter adapter;

    TimeComparator(BaseCommentAdapter baseCommentAdapter) {
        this.adapter = baseCommentAdapter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        CommentItem item = (CommentItem) obj;
        CommentItem item2 = (CommentItem) obj2;
        if (item.time < item2.time) {
            return 1;
        }
        return item.time > item2.time ? -1 : 0;
    }
}
