/*
 * Banner card that shows a horizontally scrolling strip of the user's subscribed albums followed
 * by pending recommended ones. initContent registers the card with the shared subscribe model. The
 * first bind while still in INIT sends action 471 through the card's own handleAction. Model
 * changes arrive in onDataChanged, which merges both album lists into SubscribeItems, pushes them
 * into SubscribeView, and switches to SUBSCRIBED or RECOMMEND to retitle the header. Touches go to
 * an InterceptParentHorizontalScrollWrapper as well as normal dispatch, and
 * determineTouchEventPriority claims gestures near the strip.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.albumwindow.InterceptParentHorizontalScrollWrapper;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.notify.ListRefreshNotify;
import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声-banner类型卡片。显示"我的订阅"
 */
public final class AudioSubscribeCard extends AbstractInfoFlowCard implements TabPager.ScrollableChildView, DataObserver {
    private SubscribeView subscribeView;
    /**
     * state stays INIT until onDataChanged accepts a list; while it is INIT, every bind sends
     * action 471 again.
     */
    private State state = State.INIT;
    /**
     * This is computed once when the class loads, so resources must be available by then.
     */
    private static final int touchSlop = ResTools.dpToPxI(25);
    long startTime;

    private InterceptParentHorizontalScrollWrapper horizontalScrollWrapper;

    private enum State {
        INIT, SUBSCRIBED, RECOMMEND
    }

    public AudioSubscribeCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subscribeView = new SubscribeView(getContext());
        subscribeView.setPadding(0, 0, 0, ResTools.dpToPxI(12));
        addView(subscribeView, layoutParams);
        // Actions from the strip's items and the manage button reach this card through
        // SubscribeView.handleAction.
        subscribeView.uiObserver = this;
        this.enabled = false;

        // Registering here means later subscribe list changes arrive in onDataChanged.
        AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.addObserver(this);

        horizontalScrollWrapper = new InterceptParentHorizontalScrollWrapper(this);
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        // Data that is not a non-null ItemListArticle of card type AUDIO_SUBSCRIBE throws instead
        // of being drawn.
        if (!(channelArticle != null && channelArticle instanceof ItemListArticle && CardType.AUDIO_SUBSCRIBE == channelArticle.getCardType())) {
            throw new RuntimeException("Invalid card data. DataType:" + channelArticle.getCardType() + " CardType:" + CardType.AUDIO_SUBSCRIBE);
        }
        setDividerVisible(true);
        if (state == State.INIT) {
            startTime = System.currentTimeMillis();
            // Action 471 is sent with null params and null result.
            handleAction(471, null, null);
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        AlphaSwitchView headerView = subscribeView.headerView;
        headerView.primaryText.setTextColor(ResTools.getColor("default_grayblue"));
        // Both header texts get the same colour; the manage button gets a lighter gray.
        headerView.secondaryText.setTextColor(ResTools.getColor("default_grayblue"));
        subscribeView.manageButton.setTextColor(ResTools.getColor("default_gray75"));
    }

    @Override
    public final int getCardType() {
        return CardType.AUDIO_SUBSCRIBE;
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent ev) {
        Rect rect = new Rect();
        subscribeView.getGlobalVisibleRect(rect);
        // For example, with a strip at y 500 to 580 and a 25dp slop that resolves to 75px, any
        // touch with y from 425 to 655 inside the strip's x range is claimed.
        rect.set(rect.left, rect.top - touchSlop, rect.right, rect.bottom + touchSlop);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        return rect.contains(x, y);
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | makes both dispatches run on every event, and the card reports
        // the event handled if either one does.
        return this.horizontalScrollWrapper.dispatchTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        return super.processCommand(commandId, params, result);
    }

    @Override
    public final void onDataChanged(NotifyItem item) {
        // 主要处理订阅
        if (item instanceof PagedListNotify || (item instanceof ListRefreshNotify)) {
            List<AlbumDetail> subscribeAlbums = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.subscribedAlbums;
            List<AlbumDetail> recommendAlbums = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.getPendingAlbums();
            List<SubscribeItem> items = new ArrayList<>();
            if (subscribeAlbums != null) {
                for (AlbumDetail info : subscribeAlbums) {
                    // Subscribed albums with an empty id are skipped; pending albums are not
                    // filtered by id.
                    if (!StringUtils.isEmpty(info.getId())) {
                        SubscribeItem subscribeItem = new SubscribeItem();
                        subscribeItem.title = info.getTitle();
                        subscribeItem.coverUrl = info.getCoverUrl();
                        subscribeItem.albumId = info.getId();
                        subscribeItem.albumBean = new AlbumDetail(info);
                        // Copies from the subscribed list get isSubscribed false and copies from
                        // the pending list get true. SnapScrollListener treats the first true flag
                        // as the boundary between the two groups.
                        subscribeItem.albumBean.isSubscribed = false;
                        items.add(subscribeItem);
                    }
                }
            }

            if (recommendAlbums != null) {
                for (AlbumDetail info : recommendAlbums) {
                    SubscribeItem subscribeItem = new SubscribeItem();
                    subscribeItem.title = info.getTitle();
                    subscribeItem.coverUrl = info.getCoverUrl();
                    subscribeItem.albumId = info.getId();
                    subscribeItem.albumBean = new AlbumDetail(info);
                    subscribeItem.albumBean.isSubscribed = true;
                    // 列表中可能存在重复的
                    if (!items.contains(subscribeItem)) {
                        items.add(subscribeItem);
                    }
                }
            }
            // A paged notification with total 1 is ignored, even though the lists have already
            // been built.
            if (item instanceof PagedListNotify && ((PagedListNotify) item).total == 1) {
                return;
            }
            // 返回数据相同 直接返回
            if (items.equals(subscribeView.adapter.items)) {
                return;
            }
            // setItems ignores an empty list, so when both lists are empty the old strip stays but
            // the state still becomes RECOMMEND.
            if (subscribeAlbums != null && !subscribeAlbums.isEmpty()) {
                // 有订阅的内容
                subscribeView.setItems(items);
                updateState(State.SUBSCRIBED);
            } else {
                // 没有订阅，显示推荐
                subscribeView.setItems(items);
                updateState(State.RECOMMEND);
            }
        }
    }

    private void updateState(State state) {
        this.state = state;
        if (this.state == State.SUBSCRIBED) {
            // SUBSCRIBED shows the my-subscribe title first and the recommend title as the
            // alternate, and reveals the manage button.
            subscribeView.setTitles(ResTools.getUCString(R.string.audio_banner_title_my_subscribe), ResTools.getUCString(R.string.audio_banner_title_subscribe_recommend));
            subscribeView.setManageVisible(true);
        } else {
            // Every other state uses the recommend title for both header texts and hides the
            // manage button while keeping its space.
            subscribeView.setTitles(ResTools.getUCString(R.string.audio_banner_title_subscribe_recommend), ResTools.getUCString(R.string.audio_banner_title_subscribe_recommend));
            subscribeView.setManageVisible(false);
        }
    }

    enum TouchState {
        INIT, INTERCEPT, PASSED
    }
}
