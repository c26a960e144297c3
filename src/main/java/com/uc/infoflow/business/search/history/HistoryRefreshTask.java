/*
 * Rebuilds the history tags from a FadeEndListener's index to the end using the current model
 * list, then starts the listener's animator. Old tags in that range are removed from both the
 * layout and items, and new tags are bound to their new positions. For 5 tags with position 2
 * removed from the model, tags 2 to 4 go and two new tags bound to 2 and 3 take their place.
 */
package com.uc.infoflow.business.search.history;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class HistoryRefreshTask implements Runnable {
    final FadeEndListener listener;

    HistoryRefreshTask(FadeEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        SearchTagView item;
        int i;
        // The old tags are collected first and removed in one step, so the index loop does not
        // shrink items while it walks them.
        ArrayList removed = new ArrayList();
        for (i = this.listener.index; i < this.listener.owner.items.size(); i++) {
            this.listener.owner.itemsLayout.removeView((View) this.listener.owner.items.get(i));
            removed.add(this.listener.owner.items.get(i));
        }
        this.listener.owner.items.removeAll(removed);
        // Same type mapping as HistoryListView.removeItem: 6 is video, 7 is audio, otherwise
        // wemedia.
        List list = 6 == this.listener.owner.type ? HistoryManager.getInstance().videoHistory : 7 == this.listener.owner.type ? HistoryManager.getInstance().audioHistory : HistoryManager.getInstance().wemediaHistory;
        for (i = this.listener.index; i < list.size(); i++) {
            HistoryItem item2 = (HistoryItem) list.get(i);
            item = new SearchTagView(this.listener.owner.getContext(), this.listener.owner.observer);
            item.bind(i, item2);
            this.listener.owner.itemsLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.listener.owner.items.add(item);
        }
        this.listener.animator.start();
    }
}
