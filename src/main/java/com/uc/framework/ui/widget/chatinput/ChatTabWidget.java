/*
 * Tab widget that reports to the observer whenever a tab change leaves the index unchanged. It
 * sends action 496 when the pager's direction is forward and 497 when it is backward.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;

import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TabWidget;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

public class ChatTabWidget extends TabWidget {
    private IUiObserver observer;

    public ChatTabWidget(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
    }

    @Override
    public void onTabChanged(int oldIndex, int newIndex) {
        super.onTabChanged(oldIndex, newIndex);
        // Only a change that lands on the same index is reported. The pooled Params is obtained
        // and recycled around the report, even when neither direction matches.
        if (oldIndex == newIndex) {
            final Params params = Params.obtain();
            if (getDirection() == TabPager.Direction.FORWARD) {
                observer.handleAction(496, params, null);
            } else if (getDirection() == TabPager.Direction.BACKWARD) {
                observer.handleAction(497, params, null);
            }
            params.recycle();
        }
    }
}
