/*
 * Tracks which info-flow cards in a list are visible and reports them to observers. One shared
 * instance is reached through SingletonHolder. Callers add observers, then call
 * dispatchVisibleCards for each check; it resets the shared range, scans the list's current
 * children and gives every card plus the range to each observer.
 */
package com.uc.infoflow.channel.controller.cardshow;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 频道卡片曝光追踪器
 */
public final class CardShowTracker {
    /**
     * Duplicates are rejected by addObserver, so each observer is notified once per dispatch.
     */
    private List observers = new ArrayList();
    private int firstVisibleIndex;
    /**
     * Visible range counted among card children only: firstVisibleIndex is inclusive,
     * lastVisibleEnd is exclusive, and equal values mean no visible card has been found yet.
     */
    private int lastVisibleEnd;

    private CardShowTracker() {
    }

    public final void addObserver(InfoFlowCardItemShowObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void destroy() {
        observers.clear();
    }

    /**
     * 记录可视的卡片item
     */
    public final void dispatchVisibleCards(ListView listView) {
        if (listView != null) {
            // Reset before scanning, because collectCards treats an equal start and end as having
            // found no visible card yet.
            firstVisibleIndex = 0;
            lastVisibleEnd = 0;
            List childViews = collectCards(listView);
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                InfoFlowCardItemShowObserver observer = (InfoFlowCardItemShowObserver) iterator.next();
                if (observer != null) {
                    observer.onCardItemShow(childViews, firstVisibleIndex, lastVisibleEnd);
                }
            }
        }
    }

    /**
     * Collects all card children and updates the visible card range;
     * a card counts as visible when at least half of it lies inside the list.
     */
    private List collectCards(ListView listView) {
        if (listView == null) {
            return null;
        }
        List cards = new ArrayList();
        int nonCardCount = 0;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childAt = listView.getChildAt(i);
            if (childAt instanceof AbstractInfoFlowCard) {
                Rect rect = new Rect();
                childAt.getGlobalVisibleRect(rect);
                Rect listRect = new Rect();
                listView.getGlobalVisibleRect(listRect);
                // Half-visible test: a 200px card whose top is at 850 inside a list ending at 1000
                // passes, since 850 + 100 <= 1000.
                if (rect.top + childAt.getHeight() / 2 <= listRect.bottom
                        && rect.bottom - childAt.getHeight() / 2 >= listRect.top) {
                    if (firstVisibleIndex == lastVisibleEnd) {
                        // Non-card children seen so far are subtracted. For example, a header at
                        // child 0 and a visible card at child 1 give the range 0 to 1, and a next
                        // visible card at child 2 moves the end to 2.
                        firstVisibleIndex = Math.max(0, i - nonCardCount);
                        lastVisibleEnd = firstVisibleIndex + 1;
                    } else {
                        lastVisibleEnd = Math.max(0, i - nonCardCount) + 1;
                    }
                }
                // Every card is returned, visible or not; only the range marks which ones are
                // visible.
                cards.add((AbstractInfoFlowCard) childAt);
            } else {
                nonCardCount++;
            }
        }
        return cards;
    }

    public static final class SingletonHolder {
        private static final CardShowTracker instance = new CardShowTracker();

        public static CardShowTracker getInstance() {
            return instance;
        }
    }
}
