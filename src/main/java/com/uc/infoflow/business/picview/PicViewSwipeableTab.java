/*
 * A media view that serves as one page of the picture pager. It tells the window swipe helper and
 * TabPager how it may be scrolled: it is the left edge only at index 0, always allows vertical
 * swipes and always claims touch priority. It hides the base image view, shows the gif loading
 * border and reapplies its theme on theme-change notifications.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.NotificationIds;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;

public final class PicViewSwipeableTab extends HumorousMediaView implements WindowSwipeHelper.IScrollable, WindowSwipeHelper.IVerticalScrollable, INotify, TabPager.ScrollableChildView {
    /**
     * the position of this view
     */
    int mIndex = 0;

    public PicViewSwipeableTab(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
        // The image view may be null, so it is hidden only when present.
        if (imageManager.getImageView()!=null) imageManager.getImageView().setVisibility(View.GONE);
        gifManager.setShowLoadingBorder(true);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }

    @Override
    public final boolean isLeftEdge() {
        // Only index 0 reports the left edge; every other index returns false.
        return mIndex == 0;
    }

    @Override
    public final boolean isVerticalScrollable() {
        return true;
    }

    @Override
    public final boolean determineTouchEventPriority(final MotionEvent event) {
        // Always returns true, whatever the event.
        return true;
    }

    @Override
    public final int getTabIndex() {
        return mIndex;
    }
}
