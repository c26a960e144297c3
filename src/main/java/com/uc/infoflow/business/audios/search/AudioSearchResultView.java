/*
 * Shows search results as two tabs: a tab bar on top and, below it, a pager with one page per tab
 * built by AudioSearchTabAdapter. This view is the observer for both the bar and the adapter.
 * Tab-change and bar-scroll actions are handled here so the bar and the pager stay in step. Each
 * selection posts a RefreshTabTask to the UI thread, and all other actions go to the panel's
 * observer.
 */
package com.uc.infoflow.business.audios.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.wemedia.homepage.view.WemediaTabBar;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar;
import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class AudioSearchResultView extends FrameLayout implements IUiObserver {
    /**
     * The panel that created this view; RefreshTabTask also sends search requests through it.
     */
    IUiObserver observer;
    AudioSearchTabAdapter tabAdapter;
    private WemediaTabBar titleBar;
    /**
     * The same list is given to the bar and the adapter, so index i means the same tab in both.
     */
    private List tabs;
    /**
     * Also read from outside this class: the panel takes the current tab from it and
     * RefreshTabTask takes the current page.
     */
    RecycleViewPager channelView;

    public AudioSearchResultView(Context context, IUiObserver iuiobserver) {
        super(context);
        observer = iuiobserver;
        List arraylist = new ArrayList();
        ScrollableTabBar.TabData tabdata = new ScrollableTabBar.TabData();
        tabdata.mTitle = ResTools.getUCString(R.string.audio_search_album);
        // These ids are what getChannelID reports and what each page receives as its channel id
        // string.
        tabdata.mId = Long.parseLong("199997");
        ScrollableTabBar.TabData tabdata1 = new ScrollableTabBar.TabData();
        tabdata1.mTitle = ResTools.getUCString(R.string.audio_search_track);
        tabdata1.mId = Long.parseLong("199998");
        arraylist.add(tabdata);
        arraylist.add(tabdata1);
        tabs = arraylist;
        titleBar = new WemediaTabBar(getContext(), this);
        titleBar.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_channel_title_height)));
        titleBar.setTabItems((ArrayList) tabs);
        // The adapter stores the third argument and copies it into each page's columnType when the
        // page is rebound.
        tabAdapter = new AudioSearchTabAdapter(getContext(), this, "audio_search");
        AudioSearchTabAdapter audiosearchtabadapter = tabAdapter;
        audiosearchtabadapter.tabList = tabs;
        audiosearchtabadapter.notifyDataSetChanged();
        channelView = new RecycleViewPager(getContext());
        channelView.setAdapter(tabAdapter);
        channelView.setTabPagerListener(new TabChangeListener(this));
        // Starts on tab 0, which the panel sends as an album search.
        channelView.setCurrentTab(0);
        addView(titleBar);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushes the pager down so it starts below the tab bar instead of under it.
        layoutparams.topMargin = InfoFlowChannelBar.getTitleHeight();
        addView(channelView, layoutparams);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params1) {
        boolean flag;
        switch (actionId) {
            // The pager settled on a tab. This re-enables pager scrolling, selects the matching
            // bar item and posts a refresh. A tab view is reported only when TAB_PREV_INDEX is
            // zero or more. CHANNEL_ID is added to the same params before they are forwarded;
            // index 1 gives the second tab's id, and an out-of-range index gives -1.
            case 4:
                if (params != null) {
                    int j = (Integer) params.get(ParamKeys.TAB_INDEX);
                    int k = (Integer) params.get(ParamKeys.TAB_PREV_INDEX);
                    if (channelView != null) {
                        channelView.autoScrolling = false;
                        channelView.unlock();
                    }
                    if (titleBar != null)
                        titleBar.setSelectedChild(j);
                    postRefresh(j);
                    if (k >= 0)
                        reportTab(j);
                    params.put(ParamKeys.CHANNEL_ID, getChannelID(j));
                    observer.handleAction(actionId, params, null);
                }
                flag = true;
                break;
            // A tab tapped in the bar (its index, and whether it changed). channelView is used
            // without a null check here.
            case 200:
                if (params != null) {
                    int l = (Integer) params.get(ParamKeys.TAB_INDEX);
                    boolean flag1 = (Boolean) params.get(ParamKeys.SWITCH_TAB);
                    channelView.setCurrentTab(l, flag1);
                    postRefresh(l);
                }
                flag = true;
                break;
            // Cases 212 to 215 only mirror pager movement on the bar.
            case 212:
                if (titleBar != null)
                    titleBar.setSelectedChild((Integer) params.get(ParamKeys.TAB_POSITION));
                flag = true;
                break;
            case 213:
                if (titleBar != null)
                    titleBar.scrollToSelected((Integer) params.get(ParamKeys.TAB_INDEX), (Integer) params.get(ParamKeys.TAB_PREV_INDEX));
                flag = true;
                break;
            case 214:
                if (titleBar != null) {
                    ((Integer) params.get(ParamKeys.TAB_INDEX)).intValue();
                    ((Integer) params.get(ParamKeys.TAB_PREV_INDEX)).intValue();
                    titleBar.resetScrollState();
                }
                flag = true;
                break;
            case 215:
                if (titleBar != null)
                    titleBar.onTabSelected((Integer) params.get(ParamKeys.TAB_OFFSET), (Integer) params.get(ParamKeys.TAB_POSITION));
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        if (flag)
            return true;
        else
            return observer.handleAction(actionId, params, params1);
    }

    public static void reportTab(int i)
    {
        AudioStats.getInstance();
        AudioStats.reportSearchShow(i);
    }

    private void postRefresh(int i)
    {
        ThreadManager.post(ThreadManager.THREAD_UI, new RefreshTabTask(this, i));
    }

    private long getChannelID(int i)
    {
        if (tabAdapter == null)
            return -1L;
        AudioSearchTabAdapter audiosearchtabadapter = tabAdapter;
        return audiosearchtabadapter.tabList != null && i >= 0 && i < audiosearchtabadapter.tabList.size()
                ? ((ScrollableTabBar.TabData) audiosearchtabadapter.tabList.get(i)).mId : -1L;
    }
}
