/*
 * Hosts a wemedia homepage as a frame layout. It holds a loading view and an error view, each made
 * on first use, and a container with an ArticleTabView pager above a TabBar toolbar. bindData
 * builds the container on its first call and afterwards only refreshes the toolbar and the pager's
 * articles. updateTabData turns a column's loaded ArticleInfo entries into list rows with dividers
 * and a tail marker, then hands them to that tab's WeMediaListView. onTabChanged asks the observer
 * to load the tab being left if that tab is still unloaded. state moves from STATE_ORIGINAL to
 * STATE_COMPLETE in bindData, or to STATE_ERROR in showError.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.ViewBase;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.OnTabChangedListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.ArticleInfo;
import com.uc.infoflow.business.wemedia.bean.Column;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.homepage.model.DividerData;
import com.uc.infoflow.business.wemedia.homepage.model.EmptyData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.PaddingData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.infoflow.business.wemedia.homepage.cache.ColumnStateItem;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;

import java.util.ArrayList;
import java.util.List;

public final class HomepageTabView extends FrameLayout implements OnTabChangedListener {
    public State state;

    private final IUiObserver uiObserver;
    private TabBar toolbar;
    private com.uc.framework.ViewBase tabContainer;
    private LoadingView loadingView;
    public EmptyPlaceholderView errorView;
    public ArticleTabView tabPager;

    public HomepageTabView(Context context, IUiObserver ob) {
        super(context);
        state = State.STATE_ORIGINAL;
        uiObserver = ob;
    }

    /**
     * Builds the toolbar on the first call and gives it the UI observer once. Later calls return
     * the same instance.
     */
    public final TabBar getToolbar() {
        if (toolbar == null) {
            toolbar = new TabBar(getContext());
            toolbar.observer = uiObserver;
        }
        return toolbar;
    }

    /**
     * Does nothing while no pager exists or while indexOfTab returns -999. item must be non-null
     * once a pager exists, because its columnName is read straight away.
     */
    public final void updateTabData(IDataList ds, ColumnStateItem item) {
        if (tabPager != null) {
            ArticleTabView tab = tabPager;
            int index = tab.indexOfTab(item.columnName);
            if (index == -999) {
                return;
            }

            Column article;
            // Pager tab N reads its Column from cachedArticles[N-1]. For example, tab 2 uses entry
            // 1. Tab 0, or an index past the cache, has no column, so its rows get a null
            // extraInfo.
            int prevIndex = index - 1;
            if (prevIndex >= 0 && prevIndex < tab.cachedArticles.size()) {
                article = (Column) tab.cachedArticles.get(prevIndex);
            } else {
                article = null;
            }

            WeMediaListView listView = (WeMediaListView) tab.tabItems.get(index);
            if (listView != null) {
                // list stays null unless data arrived with LOAD_SUCCESS. The null list still goes
                // to applyLoadEvent together with item, so the list view also learns of loads that
                // did not succeed.
                List list = null;
                if (ds != null && item.state == NotifyItem.State.LOAD_SUCCESS) {
                    // A single DividerData instance is shared by every gap in this list.
                    DividerData divider = new DividerData();
                    List items = new ArrayList();
                    int len = ds.getCount(item.message, item.columnName);

                    // Null entries add neither a row nor a divider. The divider is left out only
                    // after index len-1. With len 3 and all entries present, the rows are item,
                    // divider, item, divider, item, then the tail. If entry 2 is null, the list
                    // ends item, divider, item, divider, tail.
                    for (int s = 0; s < len; s++) {
                        HomeItem hi = null;
                        ArticleInfo info = (ArticleInfo) ds.getItem(s, item.message, item.columnName);
                        if (info != null) {
                            String tabId;
                            if (article != null) {
                                tabId = article.colId;
                            } else {
                                tabId = null;
                            }

                            if (info == null) {
                                hi = null;
                            } else {
                                // displayType 100 builds a TextImageData without the subtitle. Any
                                // other type goes through the factory with the subtitle. In both
                                // cases position records the display type.
                                switch (info.displayType) {
                                    case 100:
                                        hi = new TextImageData(info.title, info.picUrl, info.url);
                                        break;
                                    default:
                                        hi = WeMediaItemFactory.createHomeItem(info.title, info.subTitle, null, info.picUrl, info.url);
                                        break;
                                }

                                if (hi != null) {
                                    hi.itemId = info.objectId;
                                    hi.position = info.displayType;
                                    hi.extraInfo = tabId;
                                }
                            }

                            if (hi != null) {
                                items.add(hi);
                                if (s != len - 1) {
                                    items.add(divider);
                                }
                            }
                        }
                    }

                    // loadMode 0 appends EmptyData and 1 appends PaddingData, which the load-more
                    // listener watches for. Any other value adds no tail.
                    switch (item.loadMode) {
                        case 0:
                            items.add(new EmptyData());
                            break;
                        case 1:
                            items.add(new PaddingData());
                            break;
                        default:
                            break;
                    }

                    list = items;
                }

                listView.applyLoadEvent(list, item);
            }
        }
    }

    /**
     * A null item is ignored and leaves state unchanged. Every other call ends in STATE_COMPLETE,
     * whether it built the views or only updated them.
     */
    public final void bindData(WeMediaInfo item) {
        boolean out = false;

        if (item == null) {
            return;
        }

        checkState();

        // On the first call the container fills this view. The pager is added with LayoutParams
        // type 1 and the toolbar with type 3 at the toolbar_height dimension.
        if (tabContainer == null) {
            Context context = getContext();
            tabContainer = new ViewBase(context);
            addView(tabContainer, matchParentParams());
            Context context0 = getContext();
            List articles = item.articles;
            IUiObserver ob = uiObserver;
            boolean hasContent = item.hasContent();
            tabPager = new ArticleTabView(context0, articles, ob, hasContent);

            // The change listener is attached before the first selection, tab id "0", is made.
            tabPager.tabChangedListener = this;
            tabPager.selectTabById("0");

            ViewBase container = tabContainer;
            ArticleTabView tabPager0 = tabPager;
            ViewBase.LayoutParams LP = new ViewBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
            LP.type = 1;
            container.addView(tabPager0, LP);

            ViewBase tabContainer0 = tabContainer;
            TabBar toolbar0 = getToolbar();
            int height = (int) Theme.getDimen(R.dimen.toolbar_height);
            ViewBase.LayoutParams LP0 = new ViewBase.LayoutParams(height);
            LP0.type = 3;
            tabContainer0.addView(toolbar0, LP0);

            // The toolbar is shown only when hasContent passes. Its items get out = true for
            // non-default infos and false for default ones.
            if (hasContent(item)) {
                getToolbar().setVisibility(View.VISIBLE);
                TabBar toolbar = getToolbar();
                if (!item.isDefault()) {
                    out = true;
                }
                toolbar.setItems(out, item.tabs);
            } else {
                getToolbar().setVisibility(View.GONE);
            }
        } else {
            if (hasContent(item)) {
                getToolbar().setVisibility(View.VISIBLE);
                TabBar toolbar = getToolbar();
                if (!item.isDefault()) {
                    out = true;
                }
                toolbar.setItems(out, item.tabs);
            } else {
                getToolbar().setVisibility(View.GONE);
            }

            // Later calls pass the new articles to the existing pager instead of rebuilding it.
            if (tabPager != null) {
                tabPager.updateArticles(item.articles, item.hasContent());
            }
        }

        state = State.STATE_COMPLETE;
    }

    /**
     * A default info counts as having content only when its tab list is non-null and non-empty.
     * Any other info defers to its own hasContent().
     */
    private static boolean hasContent(WeMediaInfo item) {
        boolean hasTabs =
                item.tabs != null && !item.tabs.isEmpty();
        if (item.isDefault()) {
            return hasTabs;
        } else {
            return item.hasContent();
        }
    }

    private static LayoutParams matchParentParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Created and added to this layout on first use. hideLoading therefore creates the loading
     * view if it was never shown, and then hides it.
     */
    public final LoadingView getLoadingView() {
        if (loadingView == null) {
            Context context = getContext();
            loadingView = new LoadingView(context);
            addView(loadingView, matchParentParams());
        }
        return loadingView;
    }

    public final void hideLoading() {
        getLoadingView().stopLoading();
        getLoadingView().setVisibility(View.GONE);
    }


    /**
     * On creation the error view takes the current theme before it is added to fill this layout.
     */
    public final View getErrorView() {
        if (errorView == null) {
            Context context = getContext();
            errorView = new EmptyPlaceholderView(context);
            if (errorView != null) {
                errorView.onThemeChange();
            }
            addView(errorView, matchParentParams());
        }
        return errorView;
    }

    /**
     * Only shows the error view and sets STATE_ERROR. The loading view is left as it is.
     */
    public final void showError() {
        getErrorView().setVisibility(View.VISIBLE);
        state = State.STATE_ERROR;
    }

    @Override
    public final void onTabChangeStart(int old, int now) {

    }

    /**
     * Nothing happens when the same tab is reported. Otherwise, if the tab being left has a list
     * view still in STATE_ORIGINAL, action 22 goes to that list's observer with its wemediaId and
     * a true flag, and the pooled Params is recycled afterwards. Then action 57 goes to this
     * view's observer for any non-negative new index.
     */
    @Override
    public final void onTabChanged(int old, int now) {
        if (old != now) {
            if (tabPager != null) {
                ArticleTabView pager = tabPager;
                if (old < pager.tabItems.size() && old >= 0) {
                    WeMediaListView listView = (WeMediaListView) pager.tabItems.get(old);
                    if (listView.state == State.STATE_ORIGINAL) {
                        Params p = Params.obtain();
                        p.put(WeMediaIds.ID_TYPE_9, listView.wemediaId);
                        p.put(WeMediaIds.ID_TYPE_10, true);
                        listView.observer.handleAction(22, p, null);
                        p.recycle();
                    }
                }
            }

            if (now >= 0) {
                uiObserver.handleAction(57, null, null);
            }
        }
    }

    @Override
    public final void onTabChangedByTitle(int now) {

    }

    public final void checkState() {
        switch (state) {
            default:
                return;
        }
    }
}
