/*
 * A ThreadUtil task that loads a list of FlipText entries into the comments card's TextFlipView.
 * It rebuilds the view's FlipItem list from the data, giving each item a row, a jittered offset, a
 * random duration and the source entry's visibility, and then restarts flipping.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.util.ThreadUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.textflip.FlipText;
import com.uc.framework.ui.widget.textflip.TextFlipView;
import com.uc.infoflow.channel.widget.humorous.LoadingCard;

import java.util.List;

final class CommentFlipUpdateTask extends ThreadUtil.Task {
    final CommentsResponseListener owner;
    final List dataList;

    CommentFlipUpdateTask(CommentsResponseListener commentsResponseListener,
                        List list) {
        super();
        owner = commentsResponseListener;
        dataList = list;
    }

    @Override
    public final void run() {
        // The view is reached through the listener's commentsView, so that card must exist when
        // the task runs.
        LoadingCard loadingCard = owner.commentsView;
        List list = dataList;
        TextFlipView textFlipView = loadingCard.loadingView;
        // The view is reset first, so a null or empty list leaves it with no items and no flipping
        // below.
        textFlipView.items.clear();
        textFlipView.visibleCount = 0;
        if (list != null && list.size() > 0) {
            // flipItems keeps the caller's list, and items holds the FlipItem copies built from
            // it.
            textFlipView.flipItems = list;
            textFlipView.items.clear();
            for (int i = 0; i < textFlipView.flipItems.size(); i++) {
                TextFlipView.FlipItem flipItem = textFlipView.new FlipItem();
                // Every entry must be a FlipText; any other type throws ClassCastException.
                flipItem.text = ((FlipText) textFlipView.flipItems.get(i)).text;
                // Items cycle through three rows 30dp apart, plus under 10dp of random jitter:
                // item i = 4 lands in row 1, between 30dp and 40dp down.
                flipItem.topMargin = ResTools.dpToPxI(30.0F) * (i % 3) + (int) (ResTools.dpToPxI(10.0F) * Math.random());
                // Each item runs for 7000 to under 11000 ms.
                flipItem.duration = (int) (7000.0D + 4000.0D * Math.random());
                flipItem.visible = ((FlipText) textFlipView.flipItems.get(i)).visible;
                textFlipView.items.add(flipItem);
            }
            // visibleCount is set to the total number of items, including entries whose visible
            // flag is false.
            textFlipView.visibleCount = textFlipView.flipItems.size();
            // One offset per row, matching the three rows of i % 3.
            for (int j = 0; j < 3; j++) {
                textFlipView.offsets[j] = j;
            }
        }
        TextFlipView textFlipView3 = loadingCard.loadingView;
        // Flipping restarts on all three rows only when items exist.
        if (textFlipView3.visibleCount > 0) {
            // destroyed is cleared before the rows advance.
            textFlipView3.destroyed = false;
            for (int k = 0; k < 3; k++) {
                textFlipView3.advance(k);
            }
        }
    }
}
