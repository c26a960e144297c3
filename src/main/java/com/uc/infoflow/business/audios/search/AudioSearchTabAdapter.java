/*
 * Supplies the result pager's pages: one XmlyWindowContentTab for each TabData entry in tabList,
 * with the entry's id turned into the page's channel id string. The pager can rebind an existing
 * page to another position instead of building a new one. getItemPosition finds a page's position
 * again by matching its channel id against tabList. Every action a page raises is passed unchanged
 * to the observer.
 */
package com.uc.infoflow.business.audios.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.XmlyWindowContentTab;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class AudioSearchTabAdapter extends RecycleViewPager.RecyclePageAdapter
    implements IUiObserver {
    /**
     * Set directly by AudioSearchResultView after construction; while null, getCount reports no
     * pages.
     */
    List tabList;
    private AbsListView.OnScrollListener scrollListener;
    private Context mContext;
    private IUiObserver observer;
    /**
     * Copied into a page's columnType on rebind; a different value makes the page reload its
     * content.
     */
    private String keyword;

    public AudioSearchTabAdapter(Context context, IUiObserver observer, String keyword)
	{
        tabList = null;
        scrollListener = null;
        mContext = null;
        mContext = context;
        scrollListener = null;
        this.observer = observer;
        this.keyword = keyword;
    }

    @Override
    public final int getCount()
    {
        if(tabList == null)
            return 0;
        else
            return tabList.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        XmlyWindowContentTab tab = null;
        if(tabList == null || position >= tabList.size())
        {
            UCAssert.fail("the channel view list is null or empty");
        } else
        {
            ScrollableTabBar.TabData tabdata = (ScrollableTabBar.TabData)tabList.get(position);
            if(tabdata == null)
            {
                UCAssert.fail((new StringBuilder("the channel view item ")).append(position).append(" is null").toString());
            } else
            {
                String channelId = String.valueOf(tabdata.mId);
                tab = new XmlyWindowContentTab(mContext, position, channelId, keyword, this);
                tab.scrollListener = scrollListener;
                tab.tabIndex = position;
                container.addView(tab);
            }
        }
        return tab;
    }

    @Override
    public final boolean rebindItem(Object page, int oldPosition, int newPosition)
    {
        if(page instanceof XmlyWindowContentTab)
        {
            if(tabList == null)
            {
                UCAssert.fail("the channel view list is null");
            } else
            if(newPosition >= tabList.size())
            {
                UCAssert.fail((new StringBuilder("the newPos is out of index, newPos:")).append(newPosition).append(" size:").append(tabList.size()).toString());
            } else
            {
                ScrollableTabBar.TabData tabdata = (ScrollableTabBar.TabData)tabList.get(newPosition);
                if(tabdata == null)
                {
                    UCAssert.fail((new StringBuilder("the channel view item ")).append(newPosition).append(" is null").toString());
                } else
                {
                    String channelId = String.valueOf(tabdata.mId);
                    ((XmlyWindowContentTab)page).setChannelId(channelId);
                    ((XmlyWindowContentTab)page).tabIndex = newPosition;
                    ((XmlyWindowContentTab)page).updateChannel(channelId);
                    XmlyWindowContentTab tab = (XmlyWindowContentTab)page;
                    String currentKeyword = keyword;
                    boolean flag;
                    if(currentKeyword != tab.columnType)
                        flag = true;
                    else
                        flag = false;
                    tab.columnType = currentKeyword;
                    if(flag)
                        tab.initContent(tab.getChannelId());
                    tab.setupListView();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object page)
    {
        if(page instanceof XmlyWindowContentTab)
        {
            container.removeView((View)page);
            XmlyWindowContentTab tab = (XmlyWindowContentTab)page;
            tab.listView = null;
            tab.emptyView = null;
        }
    }

    @Override
    public final int getItemPosition(Object page)
    {
        if(page instanceof XmlyWindowContentTab)
        {
            String channelId = ((XmlyWindowContentTab)page).getChannelId();
            for(int i = 0; i < tabList.size(); i++)
            {
                ScrollableTabBar.TabData tabdata = (ScrollableTabBar.TabData)tabList.get(i);
                if(StringUtils.equals(String.valueOf(tabdata.mId), channelId))
                    return i;
            }

        }
        return POSITION_NONE;
    }

    @Override
    public final boolean handleAction(int i, Params params, Params params1)
    {
        return observer.handleAction(i, params, params1);
    }
}
