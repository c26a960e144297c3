/*
 * List page that switches between four lazily created full-size children: a loading spinner, an
 * error placeholder, an empty placeholder and the item list. applyLoadEvent drives them as a small
 * state machine keyed on state and the load event. The items list it stores backs the list's data
 * source. Item taps go through handleItemClick, which maps the item type to observer action 14 or
 * 15 and reports action 50. It then sets loadScheduled and posts resetLoadingRunnable on the
 * main-looper handler; resetClickLock clears the flag.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.base.util.view.ListViewBuilder;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.homepage.cache.LoadNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TitleImageSubtitleData;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.util.AvatarBinder;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaListView extends FrameLayout {
    private EmptyPlaceholderView emptyView;
    private EmptyPlaceholderView errorView;

    LoadingView loadingView;
    final IUiObserver observer;
    ListView listView;

    /**
     * Tap lock: while it is true, handleItemClick ignores every tap.
     */
    boolean loadScheduled = false;
    /**
     * Starts empty and is replaced, not copied, by the non-empty lists applyLoadEvent receives.
     */
    List items = new ArrayList();
    String wemediaId;
    NovelHandler handler = new NovelHandler("WeMediaList", Looper.getMainLooper());
    /**
     * Which child is showing; only the show methods change it, and the hide methods leave it
     * alone.
     */
    State state = State.STATE_ORIGINAL;
    Runnable resetLoadingRunnable = new TabRefreshRunnable(this);

    /**
     * position indexes items directly. TitleImageData, TextImageData and TitleImageSubtitleData
     * send action 14 through sendSelectAction, ImageData sends action 15 with its imageUrl as
     * KEY_LINK and a null KEY_LINK_EXTRA, and any other type does nothing. A tap on a
     * TextImageData at position 3 sends 14, then 50 with position 3, and a second tap is dropped
     * while the lock holds.
     */
    static void handleItemClick(WeMediaListView view, int position) {
        boolean reportClick = false;
        if (!view.loadScheduled) {
            HomeItem item = (HomeItem) view.items.get(position);
            boolean handled;
            if (item instanceof TitleImageData) {
                view.sendSelectAction(item.itemId);
                reportClick = true;
                handled = true;
            } else if (item instanceof TextImageData) {
                view.sendSelectAction(item.itemId);
                reportClick = true;
                handled = true;
            } else if (item instanceof TitleImageSubtitleData) {
                view.sendSelectAction(item.itemId);
                reportClick = true;
                handled = true;
            } else if (item instanceof ImageData) {
                String link = ((ImageData) item).imageUrl;
                Params params = Params.obtain();
                params.put(WeMediaIds.KEY_LINK_EXTRA, null);
                params.put(WeMediaIds.KEY_LINK, link);
                view.observer.handleAction(15, params, null);
                params.recycle();
                reportClick = true;
                handled = true;
            } else {
                handled = false;
            }
            if (handled) {
                // Ignore further clicks until the reset runnable runs.
                view.loadScheduled = true;
                view.handler.postDelayed(view.resetLoadingRunnable, 500L);
            }
            if (reportClick) {
                Params params = Params.obtain();
                params.put(WeMediaIds.KEY_ITEM, item);
                params.put(WeMediaIds.KEY_POSITION, position);
                view.observer.handleAction(50, params, null);
                params.recycle();
            }
        }
    }

    /**
     * Asks action 22 for the next page of the column wemediaId (the list's column id, as the tab
     * pager sets it) with the refresh flag set to false; the window adds the writer's id.
     */
    static void requestLoadMore(WeMediaListView view) {
        Params params = Params.obtain();
        params.put(WeMediaIds.ID_TYPE_9, view.wemediaId);
        params.put(WeMediaIds.ID_TYPE_10, false);
        view.observer.handleAction(22, params, null);
        params.recycle();
    }

    /**
     * Clears the tap lock set by handleItemClick; the result is always false.
     */
    static boolean resetClickLock(WeMediaListView view) {
        view.loadScheduled = false;
        return false;
    }

    public WeMediaListView(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
    }

    /**
     * In STATE_LOADING, an error shows the error view and a success shows items, both hiding the
     * spinner. In STATE_ERROR, loading shows the spinner and a success shows items, both hiding
     * the error view. STATE_ORIGINAL shows the matching view for each event, and the last two
     * states react only to success. Other pairs are ignored. Example: ORIGINAL plus LOADING gives
     * STATE_LOADING; a success with no items then gives STATE_EMPTY; a later success with 5 items
     * gives STATE_COMPLETE.
     */
    public final void applyLoadEvent(List items, LoadNotifyItem event) {
        switch(state) {
            case STATE_LOADING:
                switch(event.state) {
                    case LOAD_ERROR:
                        showError();
                        hideLoading();
                        break;
                    case LOAD_SUCCESS:
                        showItems(items);
                        hideLoading();
                        break;
                }
                break;
            case STATE_ERROR:
                switch(event.state) {
                    case LOADING:
                        showLoading();
                        hideError();
                        break;
                    case LOAD_SUCCESS:
                        showItems(items);
                        hideError();
                        break;
                }
                break;
            case STATE_ORIGINAL:
                switch(event.state) {
                    case LOAD_ERROR:
                        showError();
                        break;
                    case LOADING:
                        showLoading();
                        break;
                    case LOAD_SUCCESS:
                        showItems(items);
                        break;
                }
                break;
            case STATE_COMPLETE:
                // A non-empty success swaps in the new list and refreshes the adapter without
                // touching visibility; an empty one shows the empty view and hides the list,
                // giving STATE_EMPTY.
                if (event.state == NotifyItem.State.LOAD_SUCCESS) {
                    if (items != null && !items.isEmpty()) {
                        this.items = items;
                        notifyAdapterChanged();
                    } else {
                        showEmpty();
                        getListView().setVisibility(View.GONE);
                    }
                }
                break;
            case STATE_EMPTY:
                // The empty view may have been added after the list and would then cover it in the
                // frame, so it has to be hidden.
                if (event.state == NotifyItem.State.LOAD_SUCCESS && items != null && !items.isEmpty()) {
                    this.items = items;
                    showList();
                    notifyAdapterChanged();
                    getEmptyView().setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A null or empty list shows the empty view and sets STATE_EMPTY; otherwise the list is
     * stored, shown and refreshed, giving STATE_COMPLETE.
     */
    private void showItems(List items) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
            showList();
            notifyAdapterChanged();
        } else {
            showEmpty();
        }
    }

    /**
     * Created and added on first use; a child added later draws above earlier ones in the
     * FrameLayout.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyPlaceholderView(getContext());
            refreshEmptyTheme();
            addView(emptyView, createFullLayoutParams());
        }
        return emptyView;
    }

    /**
     * Re-themes only emptyView, once it exists; the error view is themed only when created.
     */
    final void refreshEmptyTheme() {
        if(emptyView != null) {
            emptyView.onThemeChange();
        }
    }

    private static FrameLayout.LayoutParams createFullLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        return params;
    }

    private LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
            addView(loadingView, createFullLayoutParams());
        }
        return loadingView;
    }

    private void showLoading() {
        getLoadingView().setVisibility(View.VISIBLE);
        getLoadingView().startLoading();
        state = State.STATE_LOADING;
    }

    /**
     * Stops the spinner before hiding it; state is left for the caller's next show call to set.
     */
    private void hideLoading() {
        getLoadingView().stopLoading();
        getLoadingView().setVisibility(View.GONE);
    }

    private void showEmpty() {
        getEmptyView().setVisibility(View.VISIBLE);
        state = State.STATE_EMPTY;
    }

    private EmptyPlaceholderView getErrorView() {
        if (errorView == null) {
            errorView = new EmptyPlaceholderView(getContext());

            if (errorView != null) {
                errorView.onThemeChange();
            }

            addView(errorView, createFullLayoutParams());
        }
        return errorView;
    }

    private void hideError() {
        getErrorView().setVisibility(View.GONE);
    }

    private void showError() {
        getErrorView().setVisibility(View.VISIBLE);
        state = State.STATE_ERROR;
    }

    private void showList() {
        getListView().setVisibility(View.VISIBLE);
        state = State.STATE_COMPLETE;
    }

    /**
     * Built on the first call with data and enabled-state delegates over this view, the item
     * configs, zero divider height and a press selector. Taps go to TabItemClickListener and
     * scrolling to LoadMoreScrollListener. Any caller, notifyAdapterChanged included, creates and
     * adds the list if it is absent.
     */
    private ListView getListView() {
        if (listView == null) {
            ListViewBuilder builder = ListViewBuilder.newInstance(new DataListSource(this),
                    new ItemEnabledDelegate(this),
                    AvatarBinder.createHomepageTextConfig(getContext()),
                    AvatarBinder.createRankHeaderConfig(getContext()),
                    AvatarBinder.createHomepageImageConfig(getContext()),
                    AvatarBinder.createSubscriptionGridConfig(getContext()),
                    AvatarBinder.createHomepageHeaderConfig(getContext()),
                    AvatarBinder.createHomepageSpacingConfig(getContext()),
                    AvatarBinder.createHomepageTagConfig(getContext()),
                    AvatarBinder.createHomepageListConfig(getContext()),
                    AvatarBinder.createHomepageMenuConfig(getContext()),
                    AvatarBinder.createRankConfig(getContext()),
                    AvatarBinder.createHomepageCardConfig(getContext()),
                    AvatarBinder.createHomepageBannerConfig(getContext()),
                    AvatarBinder.createRankItemConfig(getContext()),
                    AvatarBinder.createSearchItemConfig(getContext())
            ).useCommonConfig();
            builder.setDividerHeight(0);
            builder.setSelector(WeMediaItemFactory.createPressDrawable());
            listView = builder.build(getContext());
            listView.setOnItemClickListener(new TabItemClickListener(this));
            listView.setOnScrollListener(new LoadMoreScrollListener(this));
            addView(listView, createFullLayoutParams());
        }
        return listView;
    }

    /**
     * Sends action 14 with the item id under ID_TYPE_7 and the link of that item under KEY_URL,
     * which is what the controller opens.
     */
    final void sendSelectAction(String s) {
        // The first item whose itemId equals s supplies KEY_URL, and if s is null or nothing
        // matches, KEY_URL is left out. For example, s "2" over items with ids "1" and "2" takes
        // the second item's jumpUrl.
        Params params = Params.obtain();
        params.put(WeMediaIds.ID_TYPE_7, s);
        if (this.items != null) {
            for (Object item : this.items) {
                if (item instanceof HomeItem && s != null && s.equals(((HomeItem) item).itemId)) {
                    params.put(WeMediaIds.KEY_URL, ((HomeItem) item).jumpUrl);
                    break;
                }
            }
        }
        observer.handleAction(14, params, null);
        params.recycle();
    }

    /**
     * Only a BaseAdapter is told to refresh; any other adapter type gets no notice.
     */
    private void notifyAdapterChanged() {
        ListAdapter adapter = getListView().getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

}
