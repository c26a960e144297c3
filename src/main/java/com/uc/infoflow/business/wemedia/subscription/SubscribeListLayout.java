/*
 * Shows the subscription feed as a ListView of HomeItem rows and turns row clicks into observer
 * actions. The constructor builds the list from a data source and an item delegate that both hold
 * this layout, plus the row configurations from AvatarBinder, then attaches click and scroll
 * listeners. handleItemClick picks an action by the row's type, attaches the subscription row
 * found above it through findSubscriptionBefore, and blocks further clicks through the throttled
 * flag and a delayed task on the main-thread handler. The list's scroll state is saved on detach
 * and restored on the next attach.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.base.params.ParamKeys;
import android.content.Context;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.base.util.view.ListViewBuilder;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaKeys;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.model.LoadMoreData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageSubtitleData;
import com.uc.infoflow.business.wemedia.util.AvatarBinder;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeListLayout extends FrameLayout {
    private final int scrollTopLimit = 10;
    /**
     * Holds HomeItem rows that handleItemClick and notifyItemClicked index with the list view's
     * click position, so its order must match the rows on screen.
     */
    List items = new ArrayList();
    ListView listView;
    IUiObserver observer;
    /**
     * Set after every handled click and checked first in handleItemClick; while it is true, clicks
     * are dropped.
     */
    boolean throttled = false;
    /**
     * Bound to the main looper, so the delayed throttleReset runs on the UI thread, the same
     * thread that reads the flag.
     */
    NovelHandler handler = new NovelHandler("SubscribeList", Looper.getMainLooper());
    Runnable throttleReset = new SubscribeListTask(this);
    /**
     * List scroll state captured in onDetachedFromWindow and reapplied in onAttachedToWindow.
     */
    private Parcelable savedState;
    boolean touchDown;

    /** Handles a click on the item at the given position; further clicks are ignored for 500 ms. */
    static void handleItemClick(SubscribeListLayout layout, int position) {
        if (layout.throttled) {
            return;
        }
        HomeItem item = (HomeItem) layout.items.get(position);
        boolean handled = true;
        if (item instanceof TitleImageData || item instanceof TextImageData || item instanceof TitleImageSubtitleData) {
            layout.notifyItemClicked(item.itemId, position);
        } else if (item instanceof ImageData) {
            String url = ((ImageData) item).imageUrl;
            Params params = Params.obtain();
            params.put(ParamKeys.TITLE, null);
            // Action 15 opens the picture viewer on IMAGE_URL.
            params.put(ParamKeys.IMAGE_URL, url);
            // An image row is tagged with its owning subscription, which is the nearest
            // subscription row above it.
            SubscriptionInfo info = layout.findSubscriptionBefore(position);
            params.put(WeMediaKeys.SUBSCRIPTION_INFO, info);
            layout.observer.handleAction(15, params, null);
            params.recycle();
        } else if (item instanceof SubscriptionWrapper) {
            Params params = Params.obtain();
            params.put(WeMediaKeys.SUBSCRIPTION_INFO, ((SubscriptionWrapper) item).bean);
            layout.observer.handleAction(3, params, null);
            params.recycle();
        } else if (item instanceof ExtraData) {
            Params params = Params.obtain();
            params.put(ParamKeys.SOURCE, "3");
            layout.observer.handleAction(60, params, null);
            params.recycle();
        } else if (item instanceof LoadMoreData) {
            if (layout.observer != null) {
                layout.observer.handleAction(2, null, null);
            }
        } else {
            // Unknown row types leave handled false, so they neither start the 500 ms throttle nor
            // send action 50.
            handled = false;
        }
        // Every handled type, whatever action it sent, is followed by action 50 carrying the row
        // and its position.
        if (handled) {
            layout.throttled = true;
            layout.handler.postDelayed(layout.throttleReset, 500L);
            Params params = Params.obtain();
            params.put(ParamKeys.ITEM, item);
            params.put(ParamKeys.POSITION, position);
            layout.observer.handleAction(50, params, null);
            params.recycle();
        }
    }

    /**
     * Lets handleItemClick accept clicks again by clearing the flag it sets after a handled click.
     */
    static boolean resetThrottle(SubscribeListLayout layout) {
        layout.throttled = false;
        return false;
    }

    public SubscribeListLayout(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        // Row kinds come from the AvatarBinder configurations passed here along with the data
        // source and item delegate.
        ListViewBuilder builder = ListViewBuilder.newInstance(new SubscribeDataSource(this), new SubscribeItemDelegate(this), AvatarBinder.createSearchConfig(getContext()), AvatarBinder.createHomepageTextConfig(getContext()), AvatarBinder.createSubscriptionGridConfig(getContext()), AvatarBinder.createHomepageImageConfig(getContext()), AvatarBinder.createHomepageHeaderConfig(getContext()), AvatarBinder.createHomepageSpacingConfig(getContext()), AvatarBinder.createRankHeaderConfig(getContext()), AvatarBinder.createMoreItem(getContext()), AvatarBinder.createFooterConfig(getContext()), AvatarBinder.createRankItemConfig(getContext()), AvatarBinder.createHomepageTagConfig(getContext()), AvatarBinder.createHomepageListConfig(getContext())).useCommonConfig();
        builder.setDividerHeight(0);
        builder.setSelector(WeMediaItemFactory.createPressDrawable());
        this.listView = builder.build(getContext());
        addView(this.listView);
        // Clicks and scrolls leave through listeners that hold this layout; the scroll listener
        // sends load-more and scroll actions to the observer.
        this.listView.setOnItemClickListener(new SubscriptionItemClickListener(this));
        this.listView.setOnScrollListener(new SubscribeScrollListener(this));
    }

    /**
     * Sends action 14 with the row's id, its jumpUrl, the owning subscription from
     * findSubscriptionBefore and source 74; position must be a valid index into items.
     */
    final void notifyItemClicked(String itemId, int position) {
        Params params = Params.obtain();
        params.put(ParamKeys.ITEM_ID, itemId);
        // Action 14 opens the clicked article's link.
        params.put(ParamKeys.URL, ((HomeItem) this.items.get(position)).jumpUrl);
        SubscriptionInfo findSubscriptionBefore = findSubscriptionBefore(position);
        params.put(WeMediaKeys.SUBSCRIPTION_INFO, findSubscriptionBefore);
        params.put(ParamKeys.SOURCE, Integer.valueOf(74));
        this.observer.handleAction(14, params, null);
        params.recycle();
    }

    /**
     * Walks upward from the row just above position and returns the bean of the first
     * SubscriptionWrapper, or null when there is none or position exceeds the list size. Example:
     * items [Sub A, article, image] with position 2 checks index 1, then index 0, and returns A's
     * bean; position 0 returns null at once.
     */
    final SubscriptionInfo findSubscriptionBefore(int position) {
        if (this.items == null || this.items.size() < position) {
            return null;
        }
        for (int i = position - 1; i >= 0; i--) {
            HomeItem homeItem = (HomeItem) this.items.get(i);
            if (homeItem instanceof SubscriptionWrapper) {
                return ((SubscriptionWrapper) homeItem).bean;
            }
        }
        return null;
    }

    /**
     * Jumping to row 10 first keeps the smooth scroll short: from row 80 the list snaps to row 10
     * and animates only the last ten rows, while from row 6 it animates the whole way.
     */
    public final void scrollToTop() {
        if (this.listView.getFirstVisiblePosition() > 10) {
            this.listView.setSelection(10);
        }
        this.listView.smoothScrollToPosition(0);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        if (this.savedState != null) {
            this.listView.onRestoreInstanceState(this.savedState);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Captures the list's scroll state while it is still attached, for onAttachedToWindow to
        // restore.
        this.savedState = this.listView.onSaveInstanceState();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with touchDown cleared, before the child views see the
                // down event.
                this.touchDown = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
