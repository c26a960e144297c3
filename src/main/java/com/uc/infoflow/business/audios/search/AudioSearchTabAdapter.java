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

/**
 * Pager adapter that builds one XmlyWindowContentTab per TabData. A tab's channel id, as a string,
 * is its identity.
 */
public final class AudioSearchTabAdapter extends RecycleViewPager.RecyclePageAdapter
    implements IUiObserver {
    List tabList;
    private AbsListView.OnScrollListener scrollListener;
    private Context mContext;
    private IUiObserver observer;
    private String keyword;

    public AudioSearchTabAdapter(Context context, IUiObserver iuiobserver, String s)
	{
        tabList = null;
        scrollListener = null;
        mContext = null;
        mContext = context;
        scrollListener = null;
        observer = iuiobserver;
        keyword = s;
    }

    @Override
    public final int getCount()
    {
        // A null list means no pages.
        if(tabList == null)
            return 0;
        else
            return tabList.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // Null is returned after the assertion when the list is missing, the index is too large or
        // the entry is null.
        XmlyWindowContentTab ucsearchabstractcontentview = null;
        if(tabList == null || i >= tabList.size())
        {
            UCAssert.fail("the channel view list is null or empty");
        } else
        {
            ScrollableTabBar.TabData tabdata = (ScrollableTabBar.TabData)tabList.get(i);
            if(tabdata == null)
            {
                UCAssert.fail((new StringBuilder("the channel view item ")).append(i).append(" is null").toString());
            } else
            {
                String s = String.valueOf(tabdata.mId);
                ucsearchabstractcontentview = new XmlyWindowContentTab(mContext, i, s, keyword, this);
                ucsearchabstractcontentview.scrollListener = scrollListener;
                ucsearchabstractcontentview.tabIndex = i;
                viewgroup.addView(ucsearchabstractcontentview);
            }
        }
        return ucsearchabstractcontentview;
    }

    @Override
    public final boolean rebindItem(Object obj, int i, int j)
    {
        if(obj instanceof XmlyWindowContentTab)
        {
            if(tabList == null)
            {
                UCAssert.fail("the channel view list is null");
            } else
            if(j >= tabList.size())
            {
                UCAssert.fail((new StringBuilder("the newPos is out of index, newPos:")).append(j).append(" size:").append(tabList.size()).toString());
            } else
            {
                ScrollableTabBar.TabData tabdata = (ScrollableTabBar.TabData)tabList.get(j);
                if(tabdata == null)
                {
                    UCAssert.fail((new StringBuilder("the channel view item ")).append(j).append(" is null").toString());
                } else
                {
                    String s = String.valueOf(tabdata.mId);
                    ((XmlyWindowContentTab)obj).setChannelId(s);
                    ((XmlyWindowContentTab)obj).tabIndex = j;
                    ((XmlyWindowContentTab)obj).updateChannel(s);
                    XmlyWindowContentTab ucsearchabstractcontentview1 = (XmlyWindowContentTab)obj;
                    String s1 = keyword;
                    boolean flag;
                    // Strings are compared by reference. Once columnType holds this adapter's
                    // keyword instance, later rebinds skip initContent.
                    if(s1 != ucsearchabstractcontentview1.columnType)
                        flag = true;
                    else
                        flag = false;
                    ucsearchabstractcontentview1.columnType = s1;
                    if(flag)
                        ucsearchabstractcontentview1.initContent(ucsearchabstractcontentview1.getChannelId());
                    // Runs on every successful rebind, whether or not content was reinitialised.
                    ucsearchabstractcontentview1.setupListView();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        if(obj instanceof XmlyWindowContentTab)
        {
            viewgroup.removeView((View)obj);
            XmlyWindowContentTab ucsearchabstractcontentview = (XmlyWindowContentTab)obj;
            // Once removed, the page drops its list and empty views.
            ucsearchabstractcontentview.listView = null;
            ucsearchabstractcontentview.emptyView = null;
        }
    }

    @Override
    public final int getItemPosition(Object obj)
    {
        if(obj instanceof XmlyWindowContentTab)
        {
            String s = ((XmlyWindowContentTab)obj).getChannelId();
            for(int i = 0; i < tabList.size(); i++)
            {
                ScrollableTabBar.TabData tabdata = (ScrollableTabBar.TabData)tabList.get(i);
                if(StringUtils.equals(String.valueOf(tabdata.mId), s))
                    return i;
            }

        }
        return POSITION_NONE;
    }

    @Override
    public final boolean handleAction(int i, Params params, Params params1)
    {
        // Page actions pass straight to the observer.
        return observer.handleAction(i, params, params1);
    }
}
