/*
 * A content tab for one channel that shows its items in a FlingListView fed by a VideoListAdapter.
 * The base constructor gets the fixed values -1, 9 and 3 along with the channel, tag and observer.
 * The adapter gets the id passed to createAdapter plus this tab's mTag and mFrom.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.listwidget.FlingListView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowAdapter;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.listwidget.VideoListAdapter;

public final class DefaultChannelContentTab extends InfoFlowChannelContentTab
{

    public DefaultChannelContentTab(Context context, ChannelItem channel, String tag, IUiObserver iuiobserver)
    {
        // 0xffffffff is -1 as an int. ChannelListWindow passes the same -1 with from 9.
        super(context, 0xffffffff, channel, tag, 9, iuiobserver, 3);
    }

    @Override
    protected final InfoFlowListView createListView()
    {
        return new FlingListView(getContext(), this);
    }

    @Override
    protected final InfoFlowAdapter createAdapter(long l)
    {
        return new VideoListAdapter(this, l, mTag, mFrom);
    }
}
