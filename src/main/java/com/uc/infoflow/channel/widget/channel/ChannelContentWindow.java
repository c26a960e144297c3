/*
 * Hosts one information-flow channel's content tab inside a window. It creates the tab and its
 * container lazily, and places them in the base layer once the channel list arrives. It reacts to
 * window state changes by refreshing the channel, stopping playback, or driving the optional
 * immersion assistant. Actions from the tab reach handleAction, which gives the assistant the
 * first chance, handles refresh and autoplay actions locally, and passes the rest to the outer
 * observer.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.framework.ui.widget.toolbar.ToolBarView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

public class ChannelContentWindow extends DefaultWindow implements AbsListView.OnScrollListener, IInfoFlowChannelListDataCallback, IUiObserver, IVideoThemeAdapter {

    protected IUiObserver uiObserver;
    public InfoFlowChannelContentTab contentTab;
    protected String mTitle;
    public String channelName;
    protected long channelId;
    private boolean showTitleBar;
    private boolean immerseEnabled;
    public VideoImmerseWinAssistant immerseAssistant;
    private FrameLayout contentContainer;

    public ChannelContentWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer, long id, String title) {
        this(context, callBacks, observer, id, title, false, false);
    }

    public ChannelContentWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer, long id, String title, boolean showTitleBar, boolean immerseEnabled) {
        super(context, callBacks, AbstractWindow.WindowLayerType.USE_ALL_LAYER);
        uiObserver = observer;
        channelId = id;
        mTitle = title;
        channelName = title;
        // The suffix is appended only when the title lacks it, so a title that already carries the
        // suffix is not doubled; channelName keeps the raw title.
        String ucString = ResTools.getUCString(R.string.infoflow_channel_suffix);
        if (mTitle == null || !mTitle.endsWith(ucString)) {
            mTitle = mTitle + ucString;
        }
        setTitle(mTitle);
        this.showTitleBar = showTitleBar;
        this.immerseEnabled = immerseEnabled;
        // Enabling immersion creates the content tab right away so this window can receive its
        // list scroll events for the assistant; isImmerseSupported() returns false here unless a
        // subclass overrides it.
        if (this.immerseEnabled) {
            getContentTab().externalScrollListener = this;
            immerseAssistant = new ChannelImmerseAssistant(this, isImmerseSupported(), uiObserver);
        }
    }

    public boolean isImmerseEnabled() {
        return immerseEnabled;
    }

    public boolean isImmerseSupported() {
        return false;
    }

    @Override
    public void onChannelListData(List list) {
        // found is true when any item matches this channel's id and is not hidden; later items
        // cannot reset it.
        boolean found = false;
        for (ChannelItem channelItem : (List<ChannelItem>) list) {
            if (channelItem.id == channelId && !channelItem.hidden) {
                found = true;
            }
        }
        // Both branches put the container below the title bar. Only a listed, visible channel with
        // showTitleBar also reserves the toolbar's height at the bottom; otherwise
        // resetContainerLayout drops that margin and hides the toolbar.
        if (found && showTitleBar) {
            getContentContainer().addView(getContentTab(), createFullLayoutParams());
            WindowLayoutParams layoutParams = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ResTools.getDimenInt(R.dimen.titlebar_height);
            layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.toolbar_height);
            baseLayer.addView(getContentContainer(), layoutParams);
        } else {
            getContentContainer().addView(getContentTab(), createFullLayoutParams());
            WindowLayoutParams layoutParams = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ResTools.getDimenInt(R.dimen.titlebar_height);
            baseLayer.addView(getContentContainer(), layoutParams);
            resetContainerLayout();
        }
    }

    @Override
    protected final View createContentView() {
        View view = super.createContentView();
        // Colour 0 is fully transparent ARGB, so the views underneath show through the content
        // view.
        view.setBackgroundColor(0);
        return view;
    }

    ViewGroup getContentContainer() {
        if (contentContainer == null) {
            contentContainer = new FrameLayout(getContext());
        }
        return contentContainer;
    }

    public final void resetContainerLayout() {
        // This changes anything only after the container has been added with WindowLayoutParams;
        // before that it returns without touching the margin or the toolbar.
        View contentContainer = getContentContainer();
        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        if (layoutParams instanceof WindowLayoutParams) {
            WindowLayoutParams windowLayoutParams = (WindowLayoutParams) layoutParams;
            windowLayoutParams.bottomMargin = 0;
            ViewParent parent = contentContainer.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).updateViewLayout(contentContainer, windowLayoutParams);
                toolBarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onToolBarItemClick(ToolBarItem item) {
        // The Params object is recycled right after handleAction returns, so the receiver must not
        // keep a reference to it.
        if (30083 == item.mId) {
            Params params = Params.obtain();
            params.put(ParamKeys.CHANNEL_ID, channelId);
            uiObserver.handleAction(210, params, null);
            params.recycle();
        }
    }

    @Override
    public ToolBarView createToolBar() {
        ChannelToolBar channelToolBar = new ChannelToolBar(getContext());
        channelToolBar.setListener(this);
        channelToolBar.showShadow = false;
        channelToolBar.setId(4097);
        // The toolbar goes into whichever layer the window uses, with the layout params that match
        // that layer.
        if (getWindowLayerType() == AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER) {
            baseLayer.addView(channelToolBar, createBaseLayerParams());
        } else {
            contentLayer.addView(channelToolBar, createLayerParams());
        }
        return channelToolBar;
    }

    public InfoFlowChannelContentTab getContentTab() {
        if (contentTab == null) {
            // The tab gets a ChannelItem that holds only this window's id, and this window is its
            // observer, so tab actions come back through handleAction.
            ChannelItem channelItem = new ChannelItem();
            channelItem.id = channelId;
            contentTab = new InfoFlowChannelContentTab(getContext(), channelItem, channelName, 9, this);
            contentTab.setRefreshing(false);
        }
        return contentTab;
    }

    private static ViewGroup.LayoutParams createFullLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStateChanged(byte state) {
        super.onStateChanged(state);
        if (6 == state) {
            // Ages are compared in seconds. For example, with updateMinutes 30 the threshold is
            // 1800 s, so a channel last updated 2000 s ago posts RefreshChannelRunnable after 200
            // ms on the UI thread; a younger channel, or updateMinutes of zero or less, calls
            // sendRefreshAction at once.
            long lastUpdateTime = ChannelModel.getInstance().getLastUpdateTime(channelId);
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            int updateMinutes = ParamUtil.getInt("info_flow_article_update_time");
            // refresh automatically once the channel is older than the configured number of minutes
            if (updateMinutes > 0 && currentTimeMillis - lastUpdateTime > ((long) (60 * updateMinutes))) {
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new RefreshChannelRunnable(this), 200);
            } else {
                sendRefreshAction();
            }
        } else if (3 == state) {
            MediaPlayerManager.getInstance().stopPlayback();
        }
        // Immersion handling runs only when the window was built with immersion enabled.
        if (immerseAssistant != null) {
            if (state == 2 || state == 1) {
                immerseAssistant.activateImmerse();
            } else if (state == 3) {
                VideoPlayManager.getInstance().release();
            } else if (state == 4 && !VideoPlayManager.getInstance().isPlaying()) {
                VideoImmerseWinAssistant.resetImmerse();
            }
        }
        // Autoplay is checked 700 ms after state 1, and only when the tab currently shows an
        // InfoFlowListView.
        if (state == 1 && (getContentTab().getCurrentContentView() instanceof InfoFlowListView)) {
            MediaPlayerManager.getInstance().checkAutoPlay((ListView) contentTab.getCurrentContentView(), 700L);
        }
    }

    /**
     * The same action 17 that handleAction forwards for the tab is sent here, with FORCE_REFRESH
     * added; the params are recycled once the observer returns.
     */
    public void sendRefreshAction() {
        Params params = Params.obtain();
        params.put(ParamKeys.CHANNEL_ID, channelId);
        // The request source 9 goes under the key the controller's action 17 reads it from.
        params.put(ParamKeys.POSITION, 9);
        params.put(ParamKeys.FORCE_REFRESH, true);
        uiObserver.handleAction(17, params, null);
        params.recycle();
    }

    public void scrollContentToTop() {
        // The instanceof test also returns false while contentTab is still null, so nothing is
        // created just to scroll it.
        if (contentTab instanceof InfoFlowChannelContentTab) {
            contentTab.dispatchScroll(true, -1);
        }
    }

    public void destroy() {
        // Only a tab that was already created is released; destroy never creates one.
        if (contentTab != null) {
            contentTab.releaseContent();
        }
    }

    @Override
    public boolean handleAction(int action, Params params, Params resultParams) {
        // handled starts as the assistant's answer (false when it declines) or true when there is
        // no assistant. Cases 43 to 45 never set it, so with no assistant they consume the action;
        // when the assistant declines, they run the autoplay check and still forward the action.
        boolean handled;
        if (immerseAssistant != null) {
            handled = immerseAssistant.handleCommand(action, params);
            if (handled) {
                return handled;
            }
        } else {
            handled = true;
        }
        switch (action) {
            case 17:
                // With null params, case 17 leaves handled unchanged, so the action is forwarded
                // only when an assistant declined it.
                if (params != null) {
                    // Action 17 is sent on with this window's channel id and request source 9,
                    // and is not forwarded again afterwards.
                    params.put(ParamKeys.CHANNEL_ID, channelId);
                    params.put(ParamKeys.POSITION, 9);
                    uiObserver.handleAction(action, params, null);
                    handled = true;
                    break;
                }
                break;
            case 43:
                if (params != null) {
                    // The autoplay delay depends on the action: 0 ms for 43 and 500 ms for 44 and
                    // 45, applied only when the VIEW param is a ListView.
                    View view = (View) params.get(ParamKeys.VIEW);
                    if (view instanceof ListView) {
                        MediaPlayerManager.getInstance().checkAutoPlay((ListView) view, 0L);
                        break;
                    }
                }
                break;
            case 44:
            case 45:
                if (params != null) {
                    View view2 = (View) params.get(ParamKeys.VIEW);
                    if (view2 instanceof ListView) {
                        MediaPlayerManager.getInstance().checkAutoPlay((ListView) view2, 500L);
                        break;
                    }
                }
                break;
            // Actions not listed here are forwarded to the outer observer with the caller's
            // resultParams.
            default:
                handled = false;
                break;
        }
        // Case 17 forwards with null resultParams and then sets handled, so it is not forwarded a
        // second time here.
        return !handled ? uiObserver.handleAction(action, params, resultParams) : handled;
    }

    public final long getChannelId() {
        return channelId;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Scroll callbacks come from the content tab's externalScrollListener, which is set only
        // when immersion is enabled.
        if (immerseAssistant != null) {
            immerseAssistant.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The assistant receives only the first visible position; the visible and total counts are
        // dropped.
        if (immerseAssistant != null) {
            immerseAssistant.onScroll(absListView, firstVisibleItem);
        }
    }

    @Override
    public void updateThemeStyle(float offset, float alpha, int color) {
    }
}
