/*
 * Hosts one channel's feed as a FrameLayout whose single child, tabContainer, holds one of two
 * pull-to-refresh holders. While articles are showing it holds primaryWrapper around listView, or
 * around a view supplied by the observer for special channels. While loading or after a failure it
 * holds secondaryWrapper around the guide view contentWrapper. A sub-channel tab bar and a
 * refresh-tips strip are attached alongside. The channelStates map records a display state per
 * channel id, and the show*State methods rebuild views only when that state changes.
 * handleResponse turns each network response into state changes and footer load states.
 * handleAction stamps outgoing params with channel id, tag, load-more flag and source type, keeps
 * a few action codes for itself and forwards the rest to observer.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.IMultiCardData;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems.WeMediaItemA;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.smooth.FpsCal;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.AdStatSender;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.search.SearchHintView;
import com.uc.infoflow.channel.controller.InterestCardManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.util.FrameJankMonitor;
import com.uc.infoflow.channel.widget.InfoflowRefreshTips;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.pulltorefresh.AbstractPull2RefreshViewWrapper;
import com.uc.infoflow.channel.widget.card.CardFactory;
import com.uc.infoflow.channel.widget.city.CityItemView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowAdapter;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowGuideListView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.video.VideoItemView;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InfoFlowChannelContentTab extends FrameLayout implements View.OnClickListener, AbsListView.OnScrollListener, TabPager.ScrollableChildView, IUiObserver {

    /**
     * Returned by getTag, written into every params in handleAction and passed to the adapter.
     */
    protected String mTag;
    /**
     * City-select header placed in listView in normal state when the adapter's channel id is 200;
     * created once by createHeaderView and reused.
     */
    private CityItemView headerTipView = null;
    /**
     * Same kind of header, but placed in the guide view when the retry state is shown for channel
     * 200.
     */
    private CityItemView retryHeaderView = null;
    /**
     * Created lazily by ensureRefreshTips and kept GONE until showRefreshTips(true).
     */
    FrameLayout refreshTipsContainer;
    private InfoflowRefreshTips refreshTips;
    private SearchHintView searchView;
    private AbstractInfoFlowCard headerCard;
    /**
     * Animates 0 to 1 over 350 ms; TabAlphaUpdateListener receives each frame.
     */
    private ValueAnimator refreshAnimator;
    FrameLayout.LayoutParams fullLayoutParams = null;
    /**
     * Receives every scroll-state change and scroll callback after this tab's own handling.
     */
    public AbsListView.OnScrollListener externalScrollListener = null;
    InfoFlowGuideListView contentWrapper;
    /**
     * Maps channel ids to States. refreshStateMap fills it with INIT, and the show*State methods
     * compare and set the entry for getChannelId() so that unchanged states skip rebuilding the
     * container.
     */
    private Map channelStates;
    /**
     * switchState ignores any request equal to this value.
     */
    private States currentState = States.INIT;
    IUiObserver observer;
    /**
     * String payload of the last response that arrived while isLoadMore was set; sent back with
     * the next load-more request in action 23.
     */
    private String responseMessage;
    InfoFlowAdapter adapter;
    public InfoFlowListView listView;
    public ChannelPullScrollLayout tabContainer;
    /**
     * Pull-to-refresh holder around listView, or around the observer-supplied view in WEEX state.
     */
    public TabIndicatorHolder primaryWrapper;
    /**
     * System time in ms of the last refresh request of this tab's list.
     */
    public long lastRefreshTime;
    /**
     * Pull-to-refresh holder around contentWrapper, shown in loading and retry states.
     */
    TabIndicatorHolder secondaryWrapper;
    /**
     * Set and cleared by actions 334 and 335 in handleAction.
     */
    boolean isDragging = false;
    /**
     * Read when params are stamped in handleAction and when a response's payload is kept in
     * handleResponse.
     */
    boolean isLoadMore = false;
    /**
     * Grows by one for each action 23 sent during load-more and goes out as LOAD_MORE_COUNT, so
     * the first load-more carries 1.
     */
    private int loadMoreCount = 0;
    private final int maxScrollJump = 10;
    public int tabIndex = -1;
    /**
     * Default SOURCE_TYPE, used when params carry none or a negative one.
     */
    private int sourceType;
    /**
     * Channel item this tab was built for; its id gives getEndId, and its sub-channels (or its own
     * id) seed channelStates.
     */
    public ChannelItem end;
    protected int mFrom = -1;
    private int touchSlop;
    boolean pendingRefresh = false;
    int pendingTabOffset;
    /**
     * Set by action 130 and cleared by action 131.
     */
    boolean eventsSuspended;
    /**
     * Set by action 108 and cleared by action 109.
     */
    boolean touchBlocked;
    DelayedScroll scrollTask = new DelayedScroll();
    public long lastUpdateTime;

    /**
     * Runnable that replays dispatchScroll(false, position). position starts at -1 and is expected
     * to be set before the runnable is posted.
     */
    private final class DelayedScroll implements Runnable {

        public int position;

        private DelayedScroll() {
            position = -1;
        }

        @Override
        public final void run() {
            dispatchScroll(false, position);
        }
    }

    /**
     * Sends action 514 with this tab's channel id to the observer, then returns the pooled params.
     */
    static void requestContentRefresh(InfoFlowChannelContentTab tab) {
        Params.obtain().put(ParamKeys.CHANNEL_ID, tab.getChannelId()).dispatch(514, tab.observer).recycle();
    }

    // Counts pull refreshes per channel for the interest cards, then asks for a refresh of the list.
    static void startPullRefresh(InfoFlowChannelContentTab tab) {
        // cardNames and cardValues hold per-channel numbers on the shared manager; this method
        // only runs the counting for channel ids 100 and 923258246.
        InterestCardManager manager = InterestCardManager.getInstance();
        long channelId = tab.getChannelId();
        // cardNames holds the refresh counts keyed by channel id; a missing entry counts as 0, so the first pull
        // gives 1.
        Long storedCount = (Long) manager.cardNames.get(channelId);
        long refreshCount = (storedCount != null ? storedCount.longValue() : 0L) + 1L;
        boolean keepCount;
        // Channel 100 counts only while its card is not disabled, not yet shown and shown fewer
        // than 2 times. Refresh counts 1 and 2 are simply stored. On count 3, a card value of 1 or
        // less flags homeCardPending and stops storing the count; otherwise the card value and the
        // stored count are both reset to 0.
        if (channelId == 100L) {
            if (!manager.homeCardDisabled && !manager.hasShownInterestCard()) {
                // -1 means the show count has not been read yet; it is loaded once from
                // preferences, defaulting to 0.
                if (manager.homeCardShowCount == -1) {
                    manager.homeCardShowCount = SharedPreferencesUtil.getIntValue("2FF7C790F3F8005D19A020604E085082", 0);
                }
                if (manager.homeCardShowCount < 2) {
                    if (refreshCount > 2L) {
                        if (manager.getCardValue(channelId) <= 1L) {
                            manager.homeCardPending = true;
                            keepCount = false;
                        } else {
                            manager.cardValues.put(channelId, 0L);
                            refreshCount = 0L;
                            keepCount = true;
                        }
                    } else {
                        keepCount = true;
                    }
                } else {
                    keepCount = false;
                }
            } else {
                keepCount = false;
            }
        } else if (channelId == 923258246L && !manager.secondaryCardDisabled && !manager.secondaryCardShown) {
            if (manager.secondaryCardShowCount == -1) {
                manager.secondaryCardShowCount = SharedPreferencesUtil.getIntValue("9EC69ADF5C5889B5CC9D21E0307721EF", 0);
            }
            if (manager.secondaryCardShowCount < 3) {
                if (refreshCount > 2L) {
                    if (manager.getCardValue(channelId) <= 1L) {
                        manager.secondaryCardPending = true;
                        keepCount = false;
                    } else {
                        manager.cardValues.put(channelId, 0L);
                        refreshCount = 0L;
                        keepCount = true;
                    }
                } else {
                    keepCount = true;
                }
            } else {
                keepCount = false;
            }
        } else {
            keepCount = false;
        }
        // When keepCount is false the stored count stays as it was, so no new count is stored once
        // a card is pending or the limits are reached.
        if (keepCount) {
            manager.cardNames.put(channelId, refreshCount);
        }
        // Action 23 marks a refresh request. handleAction adds the channel id, tag, load-more data
        // and source type before forwarding it to the observer.
        Params params = Params.obtain();
        params.put(ParamKeys.IS_REFRESH, true);
        params.put(ParamKeys.REFRESH_TYPE, tab.primaryWrapper.refreshReason);
        params.put(ParamKeys.IS_AUTO, tab.primaryWrapper.autoRefresh);
        tab.handleAction(23, params, null);
        params.recycle();
        tab.lastRefreshTime = System.currentTimeMillis();
        // Sets needSnapshot on the list after the timestamp is recorded.
        tab.requestRefresh();
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    /**
     * Order matters here. end must be set before refreshStateMap. contentWrapper must exist before
     * secondaryWrapper wraps it. tabContainer and adapter must exist before setChannelId, because
     * updateChannel and getChannelId read both. createListView and createAdapter are overridable
     * and run during construction, before any subclass field initializers.
     */
    public InfoFlowChannelContentTab(Context context, int tabIndex, ChannelItem endItem, String tag, int resourceFrom, IUiObserver uiObserver, int from) {
        super(context);
        sourceType = resourceFrom;
        this.tabIndex = tabIndex;
        observer = uiObserver;
        mTag = tag;
        end = endItem;
        mFrom = from;
        refreshStateMap();
        long endId = endItem.getChannelId();
        contentWrapper = new InfoFlowGuideListView(getContext(), this);
        secondaryWrapper = new TabIndicatorHolder(getContext(), contentWrapper);
        secondaryWrapper.callback = new ChannelRefreshCallback(this);
        secondaryWrapper.channelId = endId;
        // tabContainer has no initializer, so it is null here and becomes this layout's first
        // child.
        if (tabContainer == null) {
            tabContainer = new ChannelPullScrollLayout(getContext(), this);
            addView(tabContainer);
        }
        listView = createListView();
        listView.animateOnLayout = true;
        primaryWrapper = new TabIndicatorHolder(getContext(), listView);
        primaryWrapper.callback = new TabRefreshCallback(this);
        primaryWrapper.channelId = endId;
        adapter = createAdapter(endId);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ChannelScrollListener(this));
        fullLayoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Applies the id to both holders and picks the first display state from the adapter's item
        // count.
        setChannelId(endId);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Builds a tab with tabIndex and from both set to -1.
     */
    public InfoFlowChannelContentTab(Context context, ChannelItem endItem, String tag, int resourceFrom, IUiObserver uiObserver) {
        this(context, -1, endItem, tag, resourceFrom, uiObserver, -1);
    }

    /**
     * Idempotent: after the first call the container, tips view and fade animator already exist
     * and nothing is rebuilt.
     */
    private void ensureRefreshTips() {
        if (refreshTipsContainer == null) {
            refreshTipsContainer = new FrameLayout(getContext());
            refreshTipsContainer.setVisibility(View.GONE);
            refreshTips = new InfoflowRefreshTips(getContext(), this);
            refreshTips.setPadding(0, 0, 0, 0);
            refreshTipsContainer.addView(refreshTips, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            refreshAnimator = ValueAnimator.ofFloat(new float[] {
                0.0F, 1.0F
            });
            refreshAnimator.setDuration(350L);
            refreshAnimator.addUpdateListener(new TabAlphaUpdateListener(this));
        }
    }

    /**
     * A view can have only one parent, so the container is detached first. Re-adding it last draws
     * it above tabContainer, offset down by the status bar height.
     */
    private void attachRefreshTips() {
        ensureRefreshTips();
        if (refreshTipsContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) refreshTipsContainer.getParent()).removeView(refreshTipsContainer);
        }
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = InfoFlowListView.getTopStatebarHeight();
        addView(refreshTipsContainer, params);
    }

    /**
     * The fade animator restarts each time the tips are shown.
     */
    final void showRefreshTips(boolean show) {
        ensureRefreshTips();
        if (show) {
            refreshTipsContainer.setVisibility(View.VISIBLE);
            refreshAnimator.start();
        } else {
            refreshTipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * updateChannel runs first so the tab bar and adapter match the id before the state is chosen.
     * finishRefresh(true) closes any open pull header on both holders. Special channels go to
     * WEEX, an empty adapter to loading, and otherwise the list is shown scrolled to its first
     * row.
     */
    public final void setChannelId(long channelId) {
        updateChannel(channelId);
        if (primaryWrapper != null) {
            primaryWrapper.channelId = channelId;
            primaryWrapper.finishRefresh(true);
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.channelId = channelId;
            secondaryWrapper.finishRefresh(true);
        }
        if (contentWrapper != null) {
            contentWrapper.showArticles();
        }
        if (isWeexChannel()) {
            switchState(States.WEEX);
        } else if (adapter.getCount() <= 0) {
            showLoadingState();
        } else {
            showNormalState();
            if (listView != null && listView.getFirstVisiblePosition() != 0) {
                listView.setSelection(0);
            }
        }
        // Layer type 1 is applied only when ChannelUtils.isHumorousChannelClosed holds for this
        // id; every other channel gets layer type 0.
        if (ChannelUtils.isHumorousChannelClosed(channelId)) {
            HardwareUtil.setLayerType(listView, 1);
        } else {
            HardwareUtil.setLayerType(listView, 0);
        }
    }

    /**
     * Each call builds a new header, which is why both header fields cache the result.
     */
    private CityItemView createHeaderView() {
        CityItemView headerView = CityItemView.createCitySelectHeader(getContext());
        headerView.setOnClickListener(new ChannelContentClickListener(this));
        return headerView;
    }

    /**
     * After the adapter refreshes, exposure is re-reported with reportAll set and the banner or
     * search header is rebuilt for the current data.
     */
    public final void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        reportExposure(true);
        updateSearchOrCard();
    }

    /**
     * Clearing first returns every channel to INIT. With sub-channels, each child id is registered
     * and the end id itself is not. With no end item the map stays empty. The put runs in the
     * loop's update clause after each next().
     */
    public final void refreshStateMap() {
        if (channelStates == null) {
            channelStates = new HashMap();
        }
        channelStates.clear();
        if (end != null) {
            if (end.subChannels != null) {
                ChannelItem child;
                for (Iterator iterator = end.subChannels.iterator(); iterator.hasNext(); channelStates.put(child.id, States.INIT)) {
                    child = (ChannelItem) iterator.next();
                }
            } else {
                channelStates.put(end.id, States.INIT);
            }
        }
    }

    /**
     * End id 10197 gets a search hint banner whose height is the search view height plus twice the
     * bottom margin; a 40 px view with an 8 px margin gives 56. Any other channel shows its
     * model's banner article as a card, or clears the banner when there is none.
     */
    final void updateSearchOrCard() {
        if (getEndId() == 10197L) {
            if (secondaryWrapper != null) {
                if (searchView == null) {
                    searchView = new SearchHintView(getContext(), this);
                    searchView.setHintText(ResTools.getUCString(R.string.novel_search));
                    searchView.setOnClickListener(this);
                }
                secondaryWrapper.setBanner(searchView, ResTools.getDimenInt(R.dimen.infoflow_search_channel_view_height) + (ResTools.getDimenInt(R.dimen.infoflow_search_view_bottom_margin) * 2));
            }
        } else {
            ChannelArticle channelArticle = InfoFlowChannelArticleModel.getInstance().getChannel(getChannelId()).bannerArticle;
            // The instanceof test also rejects null, so a missing banner article falls through to
            // clearing the banner.
            if (channelArticle != null && (channelArticle instanceof BaseArticle)) {
                // The existing card is rebound when the card type is unchanged and replaced
                // through CardFactory when it differs.
                if (headerCard == null || headerCard.getCardType() != channelArticle.getCardType()) {
                    headerCard = CardFactory.createCard(channelArticle.getCardType(), SystemContextHolder.getContext(), observer);
                }
                if (headerCard != null) {
                    // The update time is set on the article before bind so the card renders with
                    // it.
                    channelArticle.setLastUpdateTime(getChannelId());
                    headerCard.bind(0, channelArticle);
                    if (secondaryWrapper != null) {
                        secondaryWrapper.setBanner(headerCard, headerCard.getCardHeight());
                    }
                }
            } else if (secondaryWrapper != null) {
                secondaryWrapper.setBanner(null, 0);
            }
        }
    }

    /**
     * Called with reportAll true after data changes and false when scrolling settles. Exposure is
     * sent only while the adapter's channel id equals the model's cacheLimit value.
     */
    public final void reportExposure(boolean reportAll) {
        if (adapter != null && adapter.getChannelId() == InfoFlowChannelArticleModel.getInstance().cacheLimit) {
            AdStatSender.getInstance().statExposure(listView, reportAll);
        }
    }

    /**
     * Runs only when the current channel is not already in RETRY. The container is emptied and
     * given the guide holder, the tab bar and the refresh tips. The retry header is present only
     * for channel 200 and is removed from the guide view for every other channel.
     */
    private void showRetryState() {
        if (channelStates.get(getChannelId()) != States.RETRY) {
            channelStates.put(getChannelId(), States.RETRY);
            tabContainer.removeAllViews();
            if (secondaryWrapper != null) {
                tabContainer.addView(secondaryWrapper);
                attachContent(secondaryWrapper);
                attachRefreshTips();
            } else {
                UCAssert.fail();
            }
            if (adapter.getChannelId() == 200L) {
                if (retryHeaderView == null) {
                    retryHeaderView = createHeaderView();
                }
                contentWrapper.replaceHeaderView(retryHeaderView);
            } else {
                contentWrapper.removeHeaderView(retryHeaderView);
            }
        }
    }

    /**
     * The container is rebuilt only when the state actually changes. The steps after that, from
     * attachContent through notifyDataSetChanged, run on every call, so repeated calls still
     * refresh the list, header and banner.
     */
    private void showNormalState() {
        if (listView != null) {
            if (primaryWrapper == null) {
                UCAssert.fail();
                return;
            }
            if (channelStates.get(getChannelId()) != States.NORMAL) {
                // Coming back from RETRY sets skipNextLayout on the list before it is re-added.
                if (channelStates.get(getChannelId()) == States.RETRY) {
                    listView.skipNextLayout = true;
                }
                channelStates.put(getChannelId(), States.NORMAL);
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tabContainer.removeAllViews();
                tabContainer.addView(primaryWrapper, params);
            }
            attachContent(primaryWrapper);
            attachRefreshTips();
            switchContentView(listView);
            if (adapter.getChannelId() == 200L) {
                if (headerTipView == null) {
                    headerTipView = createHeaderView();
                }
                // Detaches the header if it sits directly in this layout, because it must become a
                // list header and a view can have only one parent.
                removeView(headerTipView);
                listView.replaceHeaderView(headerTipView);
            } else {
                listView.removeHeaderView(headerTipView);
            }
            notifyDataSetChanged();
            channelStates.put(getChannelId(), States.NORMAL);
            // Resets the list footer to its idle load state after the data refresh.
            listView.setLoadState(InfoFlowListView.State.IDEL);
        }
    }

    /**
     * Shows the guide holder for the current channel unless it is already LOADING. Unlike the
     * retry state, no refresh tips are attached here.
     */
    private void showLoadingState() {
        if (channelStates.get(getChannelId()) != States.LOADING) {
            channelStates.put(getChannelId(), States.LOADING);
            tabContainer.removeAllViews();
            if (secondaryWrapper != null) {
                tabContainer.addView(secondaryWrapper);
                attachContent(secondaryWrapper);
            } else {
                UCAssert.fail();
            }
            if (contentWrapper != null) {
                // TabVisibilityChecker is posted rather than run directly, so it runs after the
                // views just added have been laid out.
                post(new TabVisibilityChecker(this));
            }
        }
    }

    /**
     * The outgoing view is told onRecycle and the incoming one onDisplay before the swap, when
     * they implement IChannelTab. The incoming view is detached from any earlier parent before it
     * is added, and the holder then asks for a new layout.
     */
    private void switchContentView(View newContent) {
        View currentContent = primaryWrapper.contentView;
        if (currentContent instanceof IChannelTab) {
            ((IChannelTab) currentContent).onRecycle();
        }
        if (newContent instanceof IChannelTab) {
            ((IChannelTab) newContent).onDisplay();
        }
        AbstractPull2RefreshViewWrapper wrapper = primaryWrapper;
        wrapper.removeView(wrapper.contentView);
        wrapper.contentView = newContent;
        if (wrapper.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) wrapper.contentView.getParent()).removeView(wrapper.contentView);
        }
        wrapper.addView(wrapper.contentView);
        wrapper.requestLayout();
    }

    /**
     * Returns true when a touch should stay with this tab rather than go to the enclosing
     * TabPager. The event position is shifted by the parent's screen origin: with the parent at
     * (0, 200) and an event at (50, 30), the tested point is (50, 230). A visible view with id 14
     * containing that point wins at once. Otherwise a list child or the tab bar that claims the
     * event wins, and if neither does the result is false.
     */
    @Override
    public boolean determineTouchEventPriority(MotionEvent motionEvent) {
        boolean visible = false;
        Rect parentRect = getScreenRect((View) getParent());
        int rawX = (int) (parentRect.left + motionEvent.getX());
        int rawY = (int) (parentRect.top + motionEvent.getY());
        View searchView = findViewById(14);
        if (searchView == null || searchView.getVisibility() != View.VISIBLE || !getScreenRect(searchView).contains(rawX, rawY)) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if ((child instanceof TabPager.ScrollableChildView) && ((TabPager.ScrollableChildView) child).determineTouchEventPriority(motionEvent)) {
                    return true;
                }
            }
            if (tabContainer != null) {
                ChannelPullScrollLayout container = tabContainer;
                if (container.contentTab != null && container.contentTab.determineTouchEventPriority(motionEvent)) {
                    return true;
                } else {
                    return visible;
                }
            } else {
                return visible;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns the view's bounds in screen coordinates; a view at (10, 100) sized 300 x 50 gives
     * Rect(10, 100, 310, 150). Returns null for a null view.
     */
    private static Rect getScreenRect(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return new Rect(left, top, view.getWidth() + left, view.getHeight() + top);
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * The id is passed to adapter.removeById, and end is pushed into the container's tab bar. The
     * bar is added with a top margin equal to minus its height, so scrolling the container to
     * minus that height reveals it for channels with sub-channels. Scrolling to 0 keeps it hidden
     * above the top.
     */
    public final void updateChannel(long toRemove) {
        adapter.removeById(toRemove);
        ChannelItem channelItem = end;
        ChannelPullScrollLayout container = tabContainer;
        container.channelItem = channelItem;
        container.ensureContentTab();
        if (container.contentTab != null) {
            int tabHeight = SubChannelTabBar.getTabHeight();
            if (channelItem != null && channelItem.hasSubChannels()) {
                container.scrollTo(0, -tabHeight);
            } else {
                container.scrollTo(0, 0);
            }
            container.contentTab.setChannelInfo(channelItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the id from the adapter, so it is -1 until the adapter exists.
     */
    public final long getChannelId() {
        return adapter == null ? -1L : adapter.getChannelId();
    }

    public final long getEndId() {
        return end != null ? end.id : -1L;
    }

    /**
     * Adds the sub-channel tab bar to the container only once, just above its top edge, and
     * records which holder the container drives when the content is pulled.
     */
    private void attachContent(TabIndicatorHolder holder) {
        if (tabContainer != null) {
            ChannelPullScrollLayout container = tabContainer;
            container.ensureContentTab();
            if (container.indexOfChild(container.contentTab) < 0) {
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SubChannelTabBar.getTabHeight());
                params.topMargin = -SubChannelTabBar.getTabHeight();
                container.addView(container.contentTab, params);
            }
            container.pull2RefreshViewWrapper = holder;
        }
    }

    /**
     * Factory hook; overrides run during construction.
     */
    protected InfoFlowListView createListView() {
        return new InfoFlowListView(getContext(), this);
    }

    protected InfoFlowAdapter createAdapter(long channelId) {
        return new InfoFlowAdapter(this, channelId, mTag, mFrom);
    }

    /**
     * Scroll states 0, 1 and 2 are AbsListView's idle, touch-scroll and fling. Load-more fires
     * when scrolling stops within the last three rows; with 20 items and last visible position 17,
     * 17 >= 17 triggers it. Frame-rate sampling starts on touch or fling and stops at idle, when
     * exposure and the scroll notice are also sent.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView != null) {
            boolean isBottom = false;
            int lastItemPosition = listView.getLastVisiblePosition();
            int itemCount = adapter.getCount();
            if (itemCount > 0 && lastItemPosition >= itemCount - 3) {
                isBottom = true;
            }
            if (scrollState == 0 && isBottom) {
                listView.loadMore();
            }
            if (scrollState == 0) {
                FpsCal.stopCalFPS("f32");
                FpsCal.stopCalFPS("f32_1");
                FrameJankMonitor.getInstance().stopMonitor(view);
                AdStatSender.getInstance().statExposure(listView, false);
                notifyListScroll();
            } else if (scrollState == 1) {
                FpsCal.startCalFPS(this, "f32");
            } else if (scrollState == 2) {
                FpsCal.startCalFPS(this, "f32_1");
                FrameJankMonitor.getInstance().startMonitor(view);
            }
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
            // Every state change also reaches the list itself as command 1 carrying SCROLL_STATE.
            Params params = Params.obtain();
            params.put(ParamKeys.SCROLL_STATE, scrollState);
            listView.processCommand(1, params, null);
            params.recycle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Handles a finished request. The pull header closes first with the success flag, then the
     * state code and method type choose the view state. pageIndex is read as the number of new
     * articles. A null response is ignored.
     */
    public final void handleResponse(boolean showTip, InfoFlowResponse response) {
        int newArticleCount;
        if (response != null) {
            // The message is kept only for load-more responses, so that the next load-more request
            // can return it.
            if ((response.payload instanceof String) && isLoadMore) {
                responseMessage = (String) response.payload;
            }
            completeRefresh(response.stateCode == InfoFlowResponse.StateCode.OK);
            if (secondaryWrapper != null) {
                secondaryWrapper.finishRefresh(response.stateCode == InfoFlowResponse.StateCode.OK);
                contentWrapper.setLoading2(false);
            }
            switch (response.stateCode) {
                case OK:
                    newArticleCount = response.pageIndex;
                    InfoFlowNetConstDef.ChannelMethodType methodType = response.methodType;
                    // A missing method type or a negative count leaves the view state as it is.
                    if (methodType != null && newArticleCount >= 0) {
                        if (newArticleCount > 0) {
                            showNormalState();
                        }
                        String tipText;
                        switch (methodType) {
                            case NEW:
                                if (newArticleCount > 0) {
                                    // Counts above 99 show as "99+", so 150 gives "99+" and 12
                                    // gives "12", substituted for "$" in the loaded-data tip.
                                    if (newArticleCount > 99) {
                                        tipText = "99+";
                                    } else {
                                        tipText = String.valueOf(newArticleCount);
                                    }
                                    String textTemp = ResTools.getUCString(R.string.infoflow_load_data_tip);
                                    textTemp = textTemp.replace("$", tipText);
                                    if (showTip) {
                                        if (primaryWrapper != null) {
                                            StringUtils.isEmpty((String) null);
                                        }
                                        if (secondaryWrapper != null) {
                                            StringUtils.isEmpty((String) null);
                                        }
                                    }
                                    // ContentTabDelayRunnable runs 1.6 s after new articles
                                    // arrive.
                                    postDelayed(new ContentTabDelayRunnable(this), 1600L);
                                    if (listView != null && listView.getFirstVisiblePosition() != 0) {
                                        listView.setSelection(0);
                                    }
                                    long endId = getEndId();
                                    Params params = Params.obtain();
                                    params.put(ParamKeys.IS_REFRESH, true);
                                    params.put(ParamKeys.CHANNEL_ID, endId);
                                    // Action 459 tells the observer that the end channel was
                                    // refreshed.
                                    observer.handleAction(459, params, null);
                                    params.recycle();
                                    break;
                                }
                                // A fresh request that returned nothing shows retry unless
                                // articles are already on screen, and the guide view is told of
                                // the failure.
                                tipText = ResTools.getUCString(R.string.infoflow_channel_request_no_data);
                                if (channelStates.get(getChannelId()) != States.NORMAL) {
                                    showRetryState();
                                } else if (showTip && primaryWrapper != null) {
                                }
                                if (contentWrapper != null) {
                                    contentWrapper.onNetError();
                                    break;
                                }
                                break;
                            case HISTORY:
                                // For HISTORY (paging) results, new articles need no extra step.
                                // An empty page shows "no more data" in the footer when the list
                                // is showing or a load-more was running, and shows retry
                                // otherwise.
                                if (newArticleCount > 0) {
                                    break;
                                }
                                if (channelStates.get(getChannelId()) == States.NORMAL || isLoadMore) {
                                    if (listView != null) {
                                        listView.setLoadState(InfoFlowListView.State.NO_MORE_DATA);
                                    }
                                } else {
                                    showRetryState();
                                }
                                break;
                            // Locally loaded results show retry unless the list is already normal,
                            // and jump to the top when any articles came in.
                            case LOCAL:
                                if (channelStates.get(getChannelId()) != States.NORMAL) {
                                    showRetryState();
                                }
                                if (newArticleCount > 0 && listView != null && listView.getFirstVisiblePosition() != 0) {
                                    listView.setSelection(0);
                                    break;
                                }
                                break;
                        }
                    }
                    break;
                case NET_ERROR:
                    InfoFlowNetConstDef.ChannelMethodType methodType2 = response.methodType;
                    if (methodType2 != null) {
                        switch (methodType2) {
                            // A failed fresh request shows retry unless articles are already on
                            // screen, and the guide view is told of the error.
                            case NEW:
                                if (channelStates.get(getChannelId()) != States.NORMAL) {
                                    switchState(States.RETRY);
                                }
                                if (showTip) {
                                    if (primaryWrapper != null) {
                                        ResTools.getUCString(R.string.infoflow_network_error_tip);
                                    }
                                    if (secondaryWrapper != null) {
                                        ResTools.getUCString(R.string.infoflow_network_error_tip);
                                    }
                                }
                                if (contentWrapper != null) {
                                    contentWrapper.onNetError();
                                    break;
                                }
                                break;
                            case HISTORY:
                                // A failed page load keeps the list when it is showing and marks
                                // the footer NETWORK_ERROR; otherwise it shows retry.
                                if (channelStates.get(getChannelId()) != States.NORMAL) {
                                    switchState(States.RETRY);
                                    break;
                                }
                                InfoFlowListView.State state = InfoFlowListView.State.NETWORK_ERROR;
                                showNormalState();
                                if (listView != null) {
                                    listView.setLoadState(state);
                                    break;
                                }
                                break;
                        }
                    }
                    break;
            }
            // Setting loadState to LOADING first means setLoadState(IDEL) always starts from a
            // state other than IDEL when more pages remain.
            if (listView != null && response.hasMore) {
                InfoFlowListView listView = this.listView;
                listView.loadState = InfoFlowListView.State.LOADING;
                listView.setLoadState(InfoFlowListView.State.IDEL);
            }
        }
    }

    /**
     * Requests equal to currentState are ignored; INIT and any other value do nothing.
     */
    private void switchState(States states) {
        if (states != currentState) {
            switch (states) {
                case LOADING:
                    showLoadingState();
                    return;
                case WEEX:
                    if (primaryWrapper == null) {
                        UCAssert.fail();
                        return;
                    }
                    channelStates.put(getChannelId(), States.WEEX);
                    // The page goes in the primary wrapper, which the tab shows as it does its list.
                    tabContainer.removeAllViews();
                    tabContainer.addView(primaryWrapper, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    attachContent(primaryWrapper);
                    // Action 512 asks the observer for the view of the special channel. When no
                    // View comes back, the holder keeps whatever content it had.
                    Params result = Params.obtain().put(ParamKeys.CHANNEL_ID, getChannelId()).dispatch(512, observer);
                    Object view = result.get(ParamKeys.VIEW);
                    if (view instanceof View) {
                        switchContentView((View) view);
                    }
                    result.recycle();
                    return;
                case NORMAL:
                    showNormalState();
                    return;
                case RETRY:
                    showRetryState();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Action 43 hands the list view to the observer once scrolling has settled.
     */
    final void notifyListScroll() {
        Params params = Params.obtain();
        params.put(ParamKeys.VIEW, listView);
        observer.handleAction(43, params, null);
        params.recycle();
    }

    /**
     * When more than 10 rows lie above, the list first jumps to row 10 so the smooth scroll covers
     * at most 10 rows; a first visible row of 250 jumps to 10 and then animates to 0. The
     * sub-channel bar is scrolled back into view as well.
     */
    public final void scrollToTop() {
        if (listView != null) {
            if (listView.getFirstVisiblePosition() > 10) {
                listView.setSelection(10);
            }
            listView.smoothScrollToPosition(0);
            ChannelPullScrollLayout container = tabContainer;
            if (container.channelItem != null && container.channelItem.hasSubChannels()) {
                container.scrollToPosition(-SubChannelTabBar.getTabHeight());
            }
        }
    }

    /**
     * Shows the pull header refreshing, as an automatic refresh with reason 4.
     */
    public final void startRefresh() {
        dispatchScroll(true, 4);
    }

    /**
     * Forwards clamp and maxLimit to triggerRefresh on each holder that exists, and only while the
     * primary holder is visible.
     */
    public final void dispatchScroll(boolean clamp, int maxLimit) {
        if (primaryWrapper != null && primaryWrapper.getVisibility() == View.VISIBLE) {
            primaryWrapper.triggerRefresh(clamp, maxLimit);
        }
        if (secondaryWrapper != null && primaryWrapper.getVisibility() == View.VISIBLE) {
            secondaryWrapper.triggerRefresh(clamp, maxLimit);
        }
    }

    /**
     * Destroys both holders and the adapter and drops the view references. After this, methods
     * that check those references for null do nothing with them.
     */
    public final void releaseContent() {
        if (primaryWrapper != null) {
            primaryWrapper.onDestroy();
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.onDestroy();
        }
        primaryWrapper = null;
        secondaryWrapper = null;
        listView = null;
        contentWrapper = null;
        if (adapter != null) {
            adapter.destroy();
        }
        if (listView != null) {
            listView.resetState();
        }
    }

    /**
     * Each part that exists is re-themed; the tab bar gets its background color before its own
     * theme refresh.
     */
    public final void onThemeChanged() {
        if (listView != null) {
            listView.onThemeChanged();
        }
        if (primaryWrapper != null) {
            primaryWrapper.onThemeChanged();
        }
        if (contentWrapper != null) {
            contentWrapper.onThemeChanged();
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.onThemeChanged();
        }
        if (headerTipView != null) {
            headerTipView.onThemeChanged();
        }
        if (retryHeaderView != null) {
            retryHeaderView.onThemeChanged();
        }
        if (tabContainer != null) {
            ChannelPullScrollLayout container = tabContainer;
            if (container.contentTab != null) {
                container.contentTab.setBackgroundColor(SubChannelTabBar.getThemeBackgroundColor());
                container.contentTab.onThemeChange();
            }
        }
        if (searchView != null) {
            searchView.onThemeChanged();
        }
    }

    /**
     * Returns the guide view while the guide holder is attached, which happens in loading and
     * retry states, and the list otherwise.
     */
    public final View getCurrentContentView() {
        return (secondaryWrapper != null && secondaryWrapper.getParent() != null) ? contentWrapper : listView;
    }

    /**
     * position is an index into the adapter, while list positions include headers. With 2 headers
     * and first visible list position 5, first is 3; a click on position 6 then uses child index
     * 3, and the selection becomes 8. Works only in NORMAL state with a position inside the
     * adapter.
     */
    public final void handleVideoClick(View clickedView, int position) {
        if (listView != null && channelStates.get(getChannelId()) == States.NORMAL && position >= 0 && position < adapter.getCount()) {
            int headerCount = listView.getHeaderViewsCount();
            int first = listView.getFirstVisiblePosition() - headerCount;
            int last = listView.getLastVisiblePosition() - headerCount;
            if (adapter.getItem(position) instanceof Article) {
                VideoPlayManager.getInstance().onImmersionPositionChange(VideoPlayManager.getInstance().getPositionIndex(), position, ((Article) adapter.getItem(position)).getVideoUrl(), false);
            }
            if (position >= first && position <= last) {
                View targetView = listView.getChildAt(position - first);
                if (targetView != null && (targetView instanceof VideoItemView)) {
                    // When the row's video widget is already the current operator, only the
                    // clicked view is attached; otherwise the widget is bound first.
                    if (MediaPlayerManager.getInstance().isCurrentVideoOperator(((VideoItemView) targetView).videoWidget)) {
                        MediaPlayerManager.getInstance().attachVideoView(clickedView);
                    } else {
                        MediaPlayerManager.getInstance().bindVideoOperator(((VideoItemView) targetView).videoWidget);
                        MediaPlayerManager.getInstance().attachVideoView(clickedView);
                    }
                }
            }
            listView.setSelection(position + headerCount);
        }
    }

    /**
     * Applies the highlight look; resumeContent restores the normal look on the same parts.
     */
    public final void setHighlightBackground() {
        if (primaryWrapper != null) {
            primaryWrapper.setHighlightBackground();
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.setHighlightBackground();
        }
        if (listView != null) {
            listView.applyVideoTheme();
        }
        if (contentWrapper != null) {
            contentWrapper.applyVideoTheme();
        }
    }

    public final void resumeContent() {
        if (primaryWrapper != null) {
            primaryWrapper.setNormalBackground();
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.setNormalBackground();
        }
        if (listView != null) {
            listView.applyNormalTheme();
        }
        if (contentWrapper != null) {
            contentWrapper.applyNormalTheme();
        }
    }

    /**
     * Sets touchActive on the list when one exists.
     */
    public final void markDirty() {
        if (listView != null) {
            listView.touchActive = true;
        }
    }

    public final void setPullEnabled(boolean enabled) {
        if (primaryWrapper != null) {
            primaryWrapper.pullEnabled = enabled;
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.pullEnabled = enabled;
        }
    }

    /**
     * Sets the autoRefresh flag that startPullRefresh sends as IS_AUTO; clearLoadingFlags resets
     * it to false.
     */
    public final void setRefreshing(boolean enabled) {
        if (primaryWrapper != null) {
            primaryWrapper.autoRefresh = enabled;
        }
        if (secondaryWrapper != null) {
            secondaryWrapper.autoRefresh = enabled;
        }
    }

    /**
     * Scans visible rows in order and collects the cards whose origin id equals targetCategory,
     * with their ids; a multi-card contributes all of its ids. Only the first contiguous run is
     * taken. With origins A, B, B, C, B and target B, rows 1 and 2 are collected and the scan
     * stops at C. Rows that are not cards, or that have no data, neither match nor end the run. An
     * empty target collects nothing.
     */
    private void collectCardsByCategory(String targetCategory, List cards, List ids) {
        if (listView != null) {
            InfoFlowListView listView = this.listView;
            if (!StringUtils.isEmpty(targetCategory)) {
                boolean found = false;
                int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    if (child instanceof AbstractInfoFlowCard) {
                        ChannelArticle contentCard = ((AbstractInfoFlowCard) child).getCardData();
                        if (contentCard != null) {
                            if (targetCategory.equals(contentCard.getOriginId())) {
                                cards.add(child);
                                if (contentCard instanceof IMultiCardData) {
                                    ids.addAll(((IMultiCardData) contentCard).getIds());
                                } else {
                                    ids.add(contentCard.getId());
                                }
                                found = true;
                            } else if (found) {
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Every non-null params gets the channel id when it has none, this tab's tag, the load-more
     * flag, and sourceType when it lacks a non-negative source type. Cases that return true end
     * here; the others fall through and are forwarded to the observer, whose answer becomes the
     * result.
     */
    @Override
    public boolean handleAction(int action, Params params, Params result) {
        boolean consumed = false;
        if (params != null) {
            if (!params.containsKey(ParamKeys.CHANNEL_ID)) {
                params.put(ParamKeys.CHANNEL_ID, getChannelId());
            }
            params.put(ParamKeys.TAG, mTag);
            params.put(ParamKeys.IS_LOAD_MORE, isLoadMore);
            if (((Integer) params.get(ParamKeys.SOURCE_TYPE, Integer.valueOf(-1))).intValue() < 0) {
                params.put(ParamKeys.SOURCE_TYPE, sourceType);
            }
        }
        switch (action) {
            // During load-more the count and the last response message ride along with the refresh
            // request. A null params returns true without being forwarded.
            case 23:
                if (params != null) {
                    if (isLoadMore) {
                        loadMoreCount++;
                        params.put(ParamKeys.LOAD_MORE_COUNT, loadMoreCount);
                        params.put(ParamKeys.RESPONSE_MESSAGE, responseMessage);
                    }
                    break;
                }
                return true;
            // For content cards and WeMediaItemA, the run of neighbouring cards with the same
            // origin and their ids are attached. REMAINING_COUNT is the number of rows after the
            // last visible one; 30 rows with last visible 24 gives 5.
            case 101:
                if (params != null) {
                    ChannelArticle contentCard = (ChannelArticle) params.get(ParamKeys.ARTICLE);
                    if ((contentCard instanceof ContentCard) || (contentCard instanceof WeMediaItemA)) {
                        List cards = new ArrayList();
                        List ids = new ArrayList();
                        collectCardsByCategory(contentCard.getOriginId(), cards, ids);
                        params.put(ParamKeys.dislikeReasons, cards).put(ParamKeys.dislikeTags, ids);
                    }
                    params.put(ParamKeys.REMAINING_COUNT, listView == null ? 0 : listView.getCount() - 1 - listView.getLastVisiblePosition());
                }
                break;
            case 108:
                touchBlocked = true;
                break;
            case 109:
                touchBlocked = false;
                break;
            // Both codes are forwarded with ENABLED forced to false.
            case 128:
            case 137:
                if (params != null) {
                    params.put(ParamKeys.ENABLED, false);
                    break;
                }
                break;
            case 129:
                // Answers directly into result, which must be non-null here, and does not forward.
                result.put(ParamKeys.ENABLED, false);
                return true;
            case 130:
                eventsSuspended = true;
                return true;
            case 131:
                eventsSuspended = false;
                return true;
            case 332:
                observer.handleAction(332, params, null);
                break;
            case 334:
                isDragging = true;
                break;
            case 335:
                isDragging = false;
                break;
            // Passes the channel id to adapter.removeById. When it differs from the current one,
            // the primary holder's banner is cleared and its scroll reset. A channel still in INIT
            // with an empty adapter moves to loading before the data refresh.
            case 451:
                if (params != null) {
                    long channelId = ((Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(getChannelId()))).longValue();
                    long curChannelId = getChannelId();
                    adapter.removeById(channelId);
                    if (curChannelId != channelId && primaryWrapper != null) {
                        primaryWrapper.setBanner(null, 0);
                        primaryWrapper.cancelSmoothScroll();
                        primaryWrapper.scrollTo(0, 0);
                    }
                    if (((States) channelStates.get(Long.valueOf(channelId))) == States.INIT && adapter.getCount() <= 0) {
                        switchState(States.LOADING);
                    }
                    notifyDataSetChanged();
                    break;
                }
                return true;
            // Reads params without a null check. The id goes to adapter.removeById only when it is
            // not the current channel, and the action is never forwarded.
            case 452:
                long channelId = ((Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(getChannelId()))).longValue();
                if (channelId != getChannelId()) {
                    adapter.removeById(channelId);
                    return true;
                }
                return true;
        }
        if (consumed) {
            return true;
        } else {
            return observer.handleAction(action, params, result);
        }
    }

    /**
     * Sets needSnapshot on the list; startPullRefresh calls this after recording lastRefreshTime.
     */
    public final void requestRefresh() {
        if (listView != null) {
            listView.needSnapshot = true;
        }
    }

    /**
     * Index 5 is passed on as maxLimit with clamp off; any other index clamps with -1.
     */
    public final void onTabSelected(int tabIndex) {
        if (5 == tabIndex) {
            dispatchScroll(false, tabIndex);
        } else {
            dispatchScroll(true, -1);
        }
    }

    public final void clearLoadingFlags() {
        if (secondaryWrapper != null) {
            secondaryWrapper.autoRefresh = false;
        }
        if (primaryWrapper != null) {
            primaryWrapper.autoRefresh = false;
        }
    }

    /**
     * Action 513 asks the observer whether the channel is special; when no answer is set, the
     * result is false.
     */
    final boolean isWeexChannel() {
        Params params = Params.obtain().put(ParamKeys.CHANNEL_ID, getChannelId()).dispatch(513, observer);
        boolean isWeex = ((Boolean) params.get(ParamKeys.IS_SPECIAL_CHANNEL, Boolean.valueOf(false))).booleanValue();
        params.recycle();
        return isWeex;
    }

    /**
     * Closes the primary holder's pull header; showNewContent tells it whether the request
     * succeeded.
     */
    public final void completeRefresh(boolean showNewContent) {
        if (primaryWrapper != null) {
            primaryWrapper.finishRefresh(showNewContent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search hint banner reacts, by sending action 2018 with no params.
        if (v == searchView) {
            observer.handleAction(2018, null, null);
        }
    }

    /**
     * Per-channel display states kept in channelStates; WEEX marks a channel whose content is the
     * observer-supplied view rather than the list.
     */
    enum States {
        INIT, LOADING, NORMAL, WEEX, RETRY
    }
}
