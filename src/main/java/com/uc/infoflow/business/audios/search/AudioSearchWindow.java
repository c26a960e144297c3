/*
 * Drives an audio search panel: it opens and closes the panel, routes the panel's UI actions and
 * passes search-model notifications to the result tabs. On construction it loads search history,
 * registers itself as an observer of the shared search model and starts loading hot words.
 * handleAction reports statistics for actions 384, 388 and 413, then forwards those and every
 * other id to the injected observer. Action 526 is the exception: it runs a model search and is
 * consumed. Cancel, back key and exit all pop the panel and save history. onDataChanged maps error
 * and loading notifications to fixed tab ids and hands them to the matching tab view.
 */
package com.uc.infoflow.business.audios.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.system.SystemContextHolder;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.XmlyWindowContentTab;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.notify.ErrorNotify;
import com.uc.infoflow.business.audios.model.notify.LoadingNotify;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.search.ISearchViewCallBack;
import com.uc.infoflow.business.search.history.HistoryManager;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

/**
 * 节目名搜索入口
 */
public final class AudioSearchWindow extends WeMediaWindow implements ISearchViewCallBack, DataObserver {

    /**
     * Set by showSearchWindow or onClickSubSearch. onWindowExitEvent, onClickClear and
     * onClickEditText dereference it without a null check, so they assume a panel already exists.
     */
    public AudioSearchPanel searchWindow;
    private FrameworkWindow windowManager;
    private IUiObserver uiObserver;

    protected AppPlatform windowHelper2;

    public AudioSearchWindow(Context context, FrameworkWindow windowManager, AppPlatform windowHelper, PanelManager panelManager2, DialogManager dialogManager2, IUiObserver uiObserver) {
        super(context, uiObserver, windowManager, panelManager2, dialogManager2);
        this.windowManager = windowManager;
        this.windowHelper2 = windowHelper;
        this.uiObserver = uiObserver;
        // History is loaded once here and saved on every exit in onWindowExitEvent, so keywords
        // added by onSearch carry over between panels.
        HistoryManager.getInstance().load();
        AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.addObserver(this);
        // This is a first attempt. showSearchWindow asks again if no hot words have arrived by the
        // time a panel opens.
        AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.loadHotWords();
    }

    @Override
    public boolean handleAction(int actionId, Params args, Params ret) {
        // Stays true for every id except 526, so the three statistics-only cases still reach the
        // outer observer after reporting.
        boolean doSuper = true;
        switch (actionId) {
            case 384:
                // POSITION falls back to 0 when it is missing or not an Integer. The first
                // argument (0 here, 2 and 1 below) is the operation code that separates the three
                // actions for AudioStats.
                AudioStats.getInstance().reportSearchOperate(0, args.get(ParamKeys.POSITION) instanceof Integer ? (Integer) args.get(ParamKeys.POSITION) : 0);
                break;
            case 388:
                AudioStats.getInstance().reportSearchOperate(2, args.get(ParamKeys.POSITION) instanceof Integer ? (Integer) args.get(ParamKeys.POSITION) : 0);
                break;
            case 413:
                AudioStats.getInstance().reportSearchOperate(1, args.get(ParamKeys.POSITION) instanceof Integer ? (Integer) args.get(ParamKeys.POSITION) : 0);
                break;
            case 526:
                // Handled here and never forwarded. IS_ALBUM_SEARCH must be present: unboxing a null
                // Boolean throws.
                boolean isNeedSearch = (Boolean) args.get(ParamKeys.IS_ALBUM_SEARCH);
                String searchText = (String) args.get(ParamKeys.SEARCH_KEYWORD);
                AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.search(isNeedSearch, searchText);
                doSuper = false;
                break;
            default:
                break;
        }
        if (doSuper) {
            return this.uiObserver.handleAction(actionId, args, ret);
        }
        // 526 always reports handled. Forwarded ids return whatever the outer observer returns.
        return true;
    }

    /**
     * 展示搜索窗口
     */
    public void showSearchWindow() {
        // Prevents stacking a second panel on top of one already showing. Otherwise a fresh panel
        // is built each time and replaces the previous searchWindow reference.
        if (!(windowManager.getCurrentWindow() instanceof AudioSearchPanel)) {
            searchWindow = new AudioSearchPanel(SystemContextHolder.AppContext.getContext(), 7, "8", this, this.windowManager, windowHelper2, this);
            this.windowManager.pushWindow(searchWindow, true);
            // Focus is requested after the push, so the input belongs to the window now on screen.
            searchWindow.focusInputDelayed();
            AudioStats.getInstance().reportSearchEnter();
            // Retries only when the constructor's load has produced nothing yet (getHotWords is
            // null).
            if (AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getHotWords() == null) {
                AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.loadHotWords();
            }
        }
    }

    @Override
    public void onSearch(String url, String searchCount) {
        // Ignored until a panel exists. The url argument is reported to stats, shown in the panel
        // and recorded as an audio keyword in history.
        if (searchWindow != null) {
            AudioStats.getInstance().reportSearch(0, url);
            searchWindow.showUrl(url);
            HistoryManager.getInstance().addAudioKeyword(url);
        }
    }

    @Override
    public void onSearchCancel(String url, String arg1) {
        // Only closes when the search panel is the top window, so a cancel from elsewhere cannot
        // pop an unrelated window.
        if (windowManager.getCurrentWindow() instanceof AudioSearchPanel) {
            onWindowExitEvent(true);
        }
    }

    @Override
    public void onWindowExitEvent(boolean withAni) {
        // The soft keyboard is hidden both on the panel and through the platform, and history is
        // saved after the pop.
        searchWindow.hideSoftInput();
        windowManager.popWindow(withAni);
        windowHelper2.hideSoftInput();
        HistoryManager.getInstance().save();
    }

    @Override
    public boolean onWindowKeyEvent(AbstractWindow aw, int keyCode, KeyEvent event) {
        // Reacts only to the back key's release. It consumes the event only when the search panel
        // is on top; returning false lets other handlers process it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (windowManager.getCurrentWindow() instanceof AudioSearchPanel) {
                onWindowExitEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public View onGetViewBehind(View view) {
        if (view instanceof AbstractWindow) {
            return windowManager.getBehindView((AbstractWindow) view);
        } else {
            return null;
        }
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void onClickClear(String str) {
        searchWindow.refreshTabs();
    }

    @Override
    public void onClickEditText(String url) {
        searchWindow.refreshTabs();
    }

    @Override
    public void onClickBack(String str) {
    }

    @Override
    public void onClickSubSearch(int whichSearch) {
        // An existing panel is reused and keeps the type it was created with. whichSearch is used
        // only when no panel exists yet. In both cases the panel is pushed again.
        if (searchWindow != null) {
            searchWindow.hideSoftInput();
        }
        if (searchWindow == null) {
            searchWindow = new AudioSearchPanel(SystemContextHolder.AppContext.getContext(), whichSearch, "8", this, this.windowManager, windowHelper2, this);
        }
        this.windowManager.pushWindow(searchWindow, true);
        searchWindow.focusInputDelayed();
    }

    @Override
    public void onFirstTextChange(String arg0, String arg1) {
        if (StringUtils.isEmpty(arg0)) {
        }
    }

    @Override
    public void onClickBarcode() {
    }

    @Override
    public void onDataChanged(NotifyItem item) {
        // Notifications that arrive before any panel is created are dropped.
        if (item != null && searchWindow != null) {
            AudioSearchResultView searchResultView = searchWindow.audioView;
            if (searchResultView.channelView != null) {
                // Other notification types leave this empty, so the check below skips them.
                String channelId = "";
                if (item instanceof ErrorNotify) {
                    channelId = "199997";
                } else if (item instanceof LoadingNotify) {
                    channelId = "199998";
                }
                if (!StringUtils.isEmpty(channelId)) {
                    AudioSearchTabAdapter tabAdapter = searchResultView.tabAdapter;
                    // Example: with tab ids [199998, 199997], an ErrorNotify maps to 199997 and
                    // gives tabIndex 1. With no match, -1 is passed on, and only the instanceof
                    // check below decides whether anything is updated.
                    long tabId = Long.parseLong(channelId);
                    // 按 id 查找对应 tab 的位置，找不到为 -1
                    int tabIndex = -1;
                    if (tabAdapter.tabList != null && tabAdapter.tabList.size() > 0) {
                        int size = tabAdapter.tabList.size();
                        for (int i = 0; i < size; i++) {
                            ScrollableTabBar.TabData tabItem = (ScrollableTabBar.TabData) tabAdapter.tabList.get(i);
                            if (tabItem != null && tabItem.mId == tabId) {
                                tabIndex = i;
                                break;
                            }
                        }
                    }
                    Object tabView = searchResultView.channelView.getTabViewAt(tabIndex);
                    if (tabView instanceof XmlyWindowContentTab) {
                        XmlyWindowContentTab tab = (XmlyWindowContentTab) tabView;
                        // The first argument tells the tab whether it is the one currently
                        // selected.
                        tab.onDataChanged(searchResultView.channelView.getCurrentTab() == tabIndex, item);
                    }
                }
            }
        }
    }

    @Override
    public void onGoBackClicked() {
    }

    @Override
    public void onMenuItemClick(MenuItemView item) {
    }

    @Override
    public ArrayList messages() {
        return null;
    }

    @Override
    public void onWindowStateChange(AbstractWindow window, byte windowState) {
        super.onWindowStateChange(window, windowState);
        // Every state change, after the superclass has handled it, is forwarded as action 546
        // carrying the state byte and the window. The Params is recycled once the observer
        // returns.
        Params params = Params.obtain();
        params.put(ParamKeys.STATE, windowState);
        params.put(ParamKeys.WINDOW, window);
        uiObserver.handleAction(546, params, null);
        params.recycle();
    }
}
