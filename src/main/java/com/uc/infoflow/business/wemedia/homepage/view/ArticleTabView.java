/*
 * Builds one WeMediaListView tab per article column, with a default tab whose id is "0" always
 * first. setArticles compares each new column list with cachedArticles by colId and colName. It
 * rebuilds the tabs only when they differ, reusing existing list views whose id matches.
 * updateArticles remembers the selected tab's id, rebuilds, and reselects that id, falling back to
 * the first tab. The title bar is hidden whenever there is at most one tab.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.Column;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ArticleTabView extends TabPagerContainer {
    private final IUiObserver uiObserver;

    /**
     * Holds WeMediaListViews in the same order as the tabs added, so a list index is a tab index.
     */
    public List tabItems = new ArrayList();
    /**
     * Copy of the last column list applied; it stays null until the first setArticles, which
     * forces a first build.
     */
    public List cachedArticles;

    public ArticleTabView(Context context, List articles, IUiObserver obs, boolean isVisiting) {
        super(context);
        this.uiObserver = obs;
        setArticles(articles, isVisiting);
    }

    public final void selectTabById(String id) {
        int index = indexOfTab(id);
        // -999 is indexOfTab's not-found value; then the first tab is chosen if any exist.
        if (index != -999) {
            selectTab(index, false);
        } else if (tabCount > 0) {
            selectTab(0, false);
        }
    }

    public final int indexOfTab(String id) {
        int count = tabItems.size();
        for (int i = 0; i < count; i++) {
            // Returns the first match, comparing each tab's wemediaId to id, so every tab's
            // wemediaId must be non-null.
            if (((WeMediaListView) tabItems.get(i)).wemediaId.equals(id)) {
                return i;
            }
        }
        return -999;
    }

    private void setArticles(List articles, boolean isVisiting) {
        boolean invalidate;
        // A rebuild happens on the first call, or when the list goes from non-empty to null, or on
        // a size change, or when any element differs by colId or colName. For example, cached
        // [(1,"News")] against new [(1,"Sports")] rebuilds. A change of isVisiting alone, with
        // equal lists, does not.
        if (cachedArticles == null) {
            invalidate = true;
        } else if (articles == null) {
            invalidate = !cachedArticles.isEmpty();
        } else if (articles.size() != cachedArticles.size()) {
            invalidate = true;
        } else {
            invalidate = false;
            int n = articles.size();
            for (int i = 0; i < n; i++) {
                Column article = (Column) articles.get(i);
                Column cache = (Column) cachedArticles.get(i);

                boolean contentNotSame;
                // A null element on either side counts as changed.
                if (cache == null || article == null) {
                    contentNotSame = true;
                } else {
                    contentNotSame = !(StringUtils.equals(article.colId, cache.colId) && StringUtils.equals(article.colName, cache.colName));
                }
                if (contentNotSame) {
                    invalidate = true;
                    break;
                }
            }
        }

        if (invalidate) {
            if (cachedArticles == null) {
                cachedArticles = new ArrayList();
            }
            // Only the references are copied; the Column objects are shared with the caller's
            // list.
            cachedArticles.clear();
            if (articles != null && !articles.isEmpty()) {
                cachedArticles.addAll(articles);
            }

            List targetList = withDefaultTab(articles, isVisiting);
            // The id-to-view map must be built before reset() clears tabItems; otherwise no
            // existing view could be reused.
            Map tabMap = buildTabMap();
            reset();

            for (Column article : (List<Column>) targetList) {
                WeMediaListView listView = (WeMediaListView) tabMap.get(article.colId);
                // A view survives a rebuild only if its id is still present; the others are
                // dropped.
                if (listView == null) {
                    listView = new WeMediaListView(getContext(), uiObserver);
                    listView.wemediaId = article.colId;
                }
                tabItems.add(listView);
                addTab(listView);
            }
            setTabs(targetList);

            // Without visiting only the default tab exists, so the title bar is hidden.
            if (tabItems.size() <= 1) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The default tab always comes first. Articles are added only when isVisiting; nulls are
     * skipped, and duplicates by colId, including any with id "0", are dropped. For example,
     * visiting with ids [5, 0, 5, 7] gives tabs 0, 5, 7.
     */
    private static List withDefaultTab(List articles, boolean isVisiting) {
        List list = new ArrayList();
        Column defaultTab = new Column();
        defaultTab.colName = ResTools.getUCString(R.string.we_media_article_list_default_title);
        defaultTab.colId = "0";

        list.add(defaultTab);

        if (isVisiting && articles != null && !articles.isEmpty()) {
            Set uniqueIds = new HashSet();
            uniqueIds.add("0");
            for (Column article : (List<Column>) articles) {
                if (article != null && !uniqueIds.contains(article.colId)) {
                    uniqueIds.add(article.colId);
                    list.add(article);
                }
            }
        }

        return list;
    }

    private Map buildTabMap() {
        Map map = new HashMap();
        for (WeMediaListView listView : (List<WeMediaListView>) tabItems) {
            // The ids are unique because withDefaultTab removes duplicates, so no entry overwrites
            // another.
            map.put(listView.wemediaId, listView);
        }
        return map;
    }

    @Override
    public final void reset() {
        super.reset();
        tabItems.clear();
    }

    public final void updateArticles(List articles, boolean isVisiting) {
        int currentTab = this.currentTab;
        String currentTabId = null;
        // currentTab comes from the parent; it is used only when it is not -999 and is a valid
        // index into tabItems.
        if (currentTab != -999 && currentTab >= 0 && currentTab < tabItems.size()) {
            WeMediaListView currentTabView = (WeMediaListView) tabItems.get(currentTab);
            currentTabId = currentTabView.wemediaId;
        }

        setArticles(articles, isVisiting);
        // With no valid selected tab, currentTabId stays null, which no non-null wemediaId equals,
        // so the first tab is chosen.
        selectTabById(currentTabId);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        List tabs = tabItems;
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            WeMediaListView item = (WeMediaListView) tabs.get(i);
            item.refreshEmptyTheme();
            // The loading view and the inner list may be absent, so each is re-themed only when
            // present.
            if (item.loadingView != null) {
                item.loadingView.onThemeChange();
            }
            if (item.listView != null) {
                item.listView.setSelector(WeMediaItemFactory.createPressDrawable());
            }
        }
    }
}
