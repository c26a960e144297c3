/*
 * Feeds a RecycleViewPager with channel tabs. setChannelList swaps the backing list and its
 * article proxies, instantiateItem builds a tab for a position, reuseItem rebinds an existing tab
 * to another position, and destroyItem tears a tab down. After the list changes, getItemPosition
 * lets the pager find where a tab's channel now sits. The adapter is also every tab's IUiObserver
 * and passes each action up unchanged. The lookup and pager methods treat a null channelList as
 * empty.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.proxy.ChannelRefProxy;
import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.util.base.assistant.UCAssert;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Pager adapter building one InfoFlowChannelContentTab per channelList entry. Actions from tabs go
 * straight to parentObserver.
 */
public final class ChannelPagerAdapter extends RecycleViewPager.RecyclePageAdapter implements IUiObserver {
    /**
     * Public for reading; replace it through setChannelList so the proxies are rebuilt to match.
     */
    public List channelList = null;
    /**
     * Copied into each tab as its pull state, both on creation and on reuse.
     */
    public boolean loadingEnabled;
    /**
     * Handed to every tab as its external scroll listener.
     */
    private AbsListView.OnScrollListener scrollListener = null;
    private Context mContext = null;
    private IUiObserver parentObserver;
    private int channelType;
    /**
     * Maps channel id to one ChannelRefProxy per channel in the current list. It is rebuilt on
     * every setChannelList.
     */
    private HashMap refProxies = new HashMap();
    /**
     * Passed to every new tab's constructor; it stays -1 until a caller sets it.
     */
    public int mFrom = -1;

    public ChannelPagerAdapter(Context context, AbsListView.OnScrollListener scrollListener, IUiObserver observer, int channelType) {
        this.mContext = context;
        this.scrollListener = scrollListener;
        this.parentObserver = observer;
        this.channelType = channelType;
    }

    /**
     * Key is getChannelId(), while getItemIdAt returns item.id. Both give -1 for a null list or an
     * out-of-range position.
     */
    public final long getItemKeyAt(int position) {
        // For example, position 5 in a five-item list fails the size check and gives -1.
        if (this.channelList != null && position >= 0 && position < this.channelList.size()) {
            ChannelItem item = (ChannelItem) this.channelList.get(position);
            return item.getChannelId();
        }
        return -1L;
    }

    public final long getItemIdAt(int position) {
        if (this.channelList != null && position >= 0 && position < this.channelList.size()) {
            ChannelItem item = (ChannelItem) this.channelList.get(position);
            return item.id;
        }
        return -1L;
    }

    /**
     * First match by matchesId. Null entries are skipped; a null list, an empty list or no match
     * gives -1.
     */
    public final int indexOfChannelId(long channelId) {
        if (this.channelList == null || this.channelList.size() <= 0) {
            return -1;
        }
        int size = this.channelList.size();
        // Matches through matchesId, whereas getItemPosition compares getChannelId directly.
        for (int i = 0; i < size; i++) {
            ChannelItem channel = (ChannelItem) this.channelList.get(i);
            if (channel != null && channel.matchesId(channelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getCount() {
        // A null list reports zero pages, so the pager builds none.
        if (this.channelList == null) {
            return 0;
        }
        return this.channelList.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        InfoFlowChannelContentTab contentTab = null;
        new StringBuilder().append(position);
        // A missing list or a position past the end raises an assertion, and null is returned as
        // the page.
        if (this.channelList == null || position >= this.channelList.size()) {
            UCAssert.fail("the channel view list is null or empty");
        } else {
            ChannelItem item = (ChannelItem) this.channelList.get(position);
            if (item == null) {
                UCAssert.fail("the channel view item " + position + " is null");
            } else {
                // The tab is given this adapter as its observer, so its actions come back through
                // handleAction.
                contentTab = new InfoFlowChannelContentTab(this.mContext, position, item, "", this.channelType, this, this.mFrom);
                contentTab.externalScrollListener = this.scrollListener;
                contentTab.tabIndex = position;
                // Pull state is copied at creation. Later changes to loadingEnabled reach a tab
                // only when it is reused.
                contentTab.setPullEnabled(this.loadingEnabled);
                // The container must be a RecycleViewPager; any other ViewGroup throws
                // ClassCastException here.
                RecycleViewPager viewPager = (RecycleViewPager) container;
                // Registered as a scrollable child before being added; destroyItem undoes both.
                viewPager.addScrollableChild(contentTab);
                container.addView(contentTab);
            }
        }
        return contentTab;
    }

    @Override
    public final boolean reuseItem(Object v, int currentInstantiatedPos, int newPos) {
        new StringBuilder().append(currentInstantiatedPos).append(" newPos =").append(newPos);
        // A view that is not a content tab is refused with false.
        if (!(v instanceof InfoFlowChannelContentTab)) {
            return false;
        }
        if (this.channelList == null) {
            UCAssert.fail("the channel view list is null");
            return false;
        } else if (newPos >= this.channelList.size()) {
            UCAssert.fail("the newPos is out of index, newPos:" + newPos + " size:" + this.channelList.size());
            return false;
        } else if (currentInstantiatedPos < 0 || currentInstantiatedPos >= this.channelList.size()) {
            return false;
        } else {
            ChannelItem from = (ChannelItem) this.channelList.get(currentInstantiatedPos);
            ChannelItem to = (ChannelItem) this.channelList.get(newPos);
            if (to == null) {
                UCAssert.fail("the channel view item " + newPos + " is null");
                return false;
            } else if (from == null) {
                UCAssert.fail("the channel view item " + currentInstantiatedPos + " is null");
                return false;
            } else {
                // Both items must exist; the old one supplies the id reported to the parent below.
                long newChannelId = to.getChannelId();
                InfoFlowChannelContentTab tab = (InfoFlowChannelContentTab) v;
                if (to != null) {
                    // end is set to the new item first; the tab's state map is then refreshed and
                    // its channel switched to the new id.
                    tab.end = to;
                    tab.refreshStateMap();
                    tab.updateChannel(to.getChannelId());
                }
                ((InfoFlowChannelContentTab) v).tabIndex = newPos;
                ((InfoFlowChannelContentTab) v).setChannelId(newChannelId);
                ((InfoFlowChannelContentTab) v).setPullEnabled(this.loadingEnabled);
                // The parent is told the previous channel's id after the tab has switched to the
                // new one.
                if (this.parentObserver != null) {
                    // The Params object comes from a pool and is recycled right after the call, so
                    // the parent must not keep it once handleAction returns.
                    Params params = Params.obtain();
                    params.put(ParamKeys.CHANNEL_ID, from.getChannelId());
                    this.parentObserver.handleAction(460, params, null);
                    params.recycle();
                }
                return true;
            }
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object v) {
        // Order: detach the view, unregister scrolling, then release the tab's content.
        if (v instanceof InfoFlowChannelContentTab) {
            container.removeView((View) v);
            RecycleViewPager viewPager = (RecycleViewPager) container;
            viewPager.removeScrollableChild((TabPager.ScrollableChildView) v);
            ((InfoFlowChannelContentTab) v).releaseContent();
        }
    }

    @Override
    public final int getItemPosition(Object v) {
        // The position is looked up by channel id, so a tab whose channel moved reports its new
        // index, and one whose channel left the list reports POSITION_NONE.
        if (v instanceof InfoFlowChannelContentTab && this.channelList != null) {
            long id = ((InfoFlowChannelContentTab) v).getChannelId();
            int count = this.channelList.size();
            for (int i = 0; i < count; i++) {
                ChannelItem item = (ChannelItem) this.channelList.get(i);
                if (item.getChannelId() == id) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    /**
     * All old proxies are released and one is built per new channel, between setting inTransaction
     * and endTransaction. Both branches end the transaction. A null or empty list leaves no
     * proxies.
     */
    public final void setChannelList(List channelList) {
        this.channelList = channelList;
        // The flag is set before the first proxy is released, so every release and every creation
        // below happens inside one transaction.
        InfoFlowChannelArticleModel.getInstance().inTransaction = true;
        for (ChannelRefProxy proxy : (Collection<ChannelRefProxy>) this.refProxies.values()) {
            proxy.release();
        }
        this.refProxies.clear();
        if (this.channelList != null && this.channelList.size() > 0) {
            // Proxies are keyed by item.id; when two items share an id, only the last proxy stays
            // in the map.
            for (ChannelItem chId : (List<ChannelItem>) this.channelList) {
                this.refProxies.put(chId.id, new ChannelRefProxy(chId.id, false));
            }
            InfoFlowChannelArticleModel.getInstance().endTransaction();
        } else {
            InfoFlowChannelArticleModel.getInstance().endTransaction();
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        // There is no null check here, so parentObserver must be set before any tab sends an
        // action.
        return this.parentObserver.handleAction(action, params, result);
    }

    /**
     * Copies into the first item with the same id, keeping the list's object. Unknown ids and null
     * input change nothing.
     */
    public final void updateChannelItem(ChannelItem ci) {
        if (ci != null && this.channelList != null && !this.channelList.isEmpty()) {
            // Matching uses item.id, not getChannelId.
            Iterator it = this.channelList.iterator();
            while (it.hasNext()) {
                ChannelItem channel = (ChannelItem) it.next();
                if (channel.id == ci.id) {
                    channel.copyFrom(ci);
                    return;
                }
            }
        }
    }
}
