/*
 * Builds the full-screen news-flash page, in which a snap scroll layout stacks a weather header
 * above a frame holding the list for channel 500, source 1004. Three listeners tie the pieces
 * together: the list's flings drive the outer layout, the frame decides when nested scrolling
 * applies, and outer scrolling fades the header. The header and list send their actions here, and
 * they are passed on to the observer. When the window enters state 6, it either keeps the shown
 * articles or asks for an automatic refresh, depending on how long ago the last update was stored.
 */
package com.uc.infoflow.channel.widget.newsflash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.SystemInfo.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.UICallBacks;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.NestedScrollFrameLayout;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class NewsFlashWindow extends AbstractWindow implements IUiObserver {

    public InfoFlowChannelContentTab channelTab;
    NestedScrollFrameLayout contentLayout;
    /**
     * Header height in pixels. It is also the outer layout's sticky offset and the distance over
     * which the header fades.
     */
    int channelTopHeight;
    SnapScrollLayout scrollLayout;
    WeatherHeaderView weatherHeader;

    private TextView moreText;

    private IUiObserver observer;

    public NewsFlashWindow(Context ctx, UICallBacks callbacks, IUiObserver obs) {
        super(ctx, callbacks);
        observer = obs;
        channelTopHeight = ResTools.getDimenInt(R.dimen.lite_channel_top_height);
        scrollLayout = new SnapScrollLayout(getContext(), channelTopHeight);
        baseView.addView(scrollLayout);

        ChannelItem channelItem = new ChannelItem();
        channelItem.id = 500L;
        channelTab = new InfoFlowChannelContentTab(getContext(), channelItem, "", 1004, this);
        channelTab.setRefreshing(false);
        channelTab.externalScrollListener = new FlingScrollListener(this);
        InfoFlowListView listView = channelTab.listView;
        // The list's own footer is swapped for a 50dp footer that shows only the centered "more"
        // text.
        listView.removeFooter();
        FrameLayout footerRoot = new FrameLayout(getContext());
        moreText = new TextView(getContext());
        moreText.setText(ResTools.getUCString(R.string.newsflash_more));
        moreText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams moreTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                               FrameLayout.LayoutParams.WRAP_CONTENT);
        moreTextParams.gravity = Gravity.CENTER;
        footerRoot.addView(moreText, moreTextParams);
        footerRoot.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                                                                ResTools.dpToPxI(50)));
        listView.addFooterView(footerRoot);

        weatherHeader = new WeatherHeaderView(getContext(), this);
        // The top padding keeps the header content below the status bar.
        weatherHeader.rootLayout.setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0);
        LinearLayout.LayoutParams weatherHeaderParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        channelTopHeight);
        scrollLayout.addView(weatherHeader, weatherHeaderParams);

        contentLayout = new InterceptContentLayout(this, getContext());
        scrollLayout.addView(contentLayout);

        // The frame height is set 100 ms later. With the header scrolled up to its cap, which
        // leaves a status-bar strip visible, the frame then fills the rest of the screen.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ContentLayoutTask(this), 100);

        scrollLayout.listener = new ScrollAlphaListener(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                       FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(channelTab, params);

        setLayerFlags(1);
        setFlagT(false);
        // This runs last because onThemeChange uses contentLayout without a null check.
        onThemeChange();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shared flag is cleared before notifying, so FIRST_DRAW goes out once each time the
        // flag is set, after the children are drawn.
        if (SystemConfig.pendingFirstDrawNotify) {
            SystemConfig.pendingFirstDrawNotify = false;
            NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.FIRST_DRAW));
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params result) {
        // The channel tab and the header both use this window as their observer, so their actions
        // reach the outer observer unchanged.
        return observer.handleAction(actionId, args, result);
    }

    @Override
    protected final void notifyWindowState(byte newState) {
        super.notifyWindowState(newState);
        switch (newState) {
            case 6:
                // The stored value is a millisecond timestamp as text. Missing or unparsable text
                // gives 0, which makes the interval the whole current time.
                long lastUpdateTime = StringUtils.parseLong(KeyValueStore.getStringValue("49BE9ADF43CB594B8A0F6F3A03793D8C"), 0);
                long interval = System.currentTimeMillis() - lastUpdateTime;
                int allowedInterval = ParamUtil.getIntValue("newsflash_update_time");
                // The setting is in minutes, so 5 becomes 300000 ms. A setting of 0 or less turns
                // the automatic refresh off.
                allowedInterval *= 60 * 1000;
                new StringBuilder(" updateInterval = ").append(allowedInterval).append(" lastUpdateTime = ").append(lastUpdateTime);
                // With a 5-minute setting, a last update 400000 ms ago exceeds 300000, so the list
                // is dropped and a refresh is sent. At 200000 ms the list is kept.
                if (allowedInterval > 0 && interval > allowedInterval) {
                    notifyKeepArticleList(false);
                    // An automatic refresh of new articles from source 1004, under the keys the
                    // controller's action 23 reads them from.
                    Params params = Params.obtain();
                    params.put(ParamKeys.IS_AUTO, true);
                    params.put(ParamKeys.IS_REFRESH, true);
                    params.put(ParamKeys.REFRESH_METHOD, 0);
                    params.put(ParamKeys.CHANNEL_ID, 500L);
                    params.put(ParamKeys.SOURCE_TYPE, 1004);
                    handleAction(23, params, null);
                    // The params go back to the pool only after handleAction has returned.
                    params.recycle();
                } else {
                    notifyKeepArticleList(true);
                }
                break;
        }
    }

    /**
     * Tells the observer, through action 17, whether channel 500 keeps its current article list.
     */
    private void notifyKeepArticleList(boolean keep) {
        Params params = Params.obtain();
        params.put(ParamKeys.CHANNEL_ID, 500L);
        // The request source 1004 goes under the key the controller's action 17 reads it from.
        params.put(ParamKeys.POSITION, 1004);
        params.put(ParamKeys.KEEP_ARTICLE_LIST, keep);
        observer.handleAction(17, params, null);
        params.recycle();
    }

    @Override
    public final boolean isNightMode() {
        // The window always reports night mode.
        return true;
    }

    @Override
    public final int getDefaultShadowColor() {
        return Color.BLACK;
    }

    @Override
    public final void onThemeChange() {
        if (weatherHeader != null) {
            weatherHeader.onThemeChange();
        }

        if (channelTab != null) {
            channelTab.onThemeChanged();
            channelTab.setBackgroundColor(ResTools.getColor("default_white"));
        }

        if (moreText != null) {
            moreText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        setBackgroundColor(Color.BLACK);
        // contentLayout has no null check here, so this call needs the constructor to have created
        // it.
        contentLayout.setBackgroundColor(ResTools.getColor("default_background_gray"));
    }

    public final void updateWeather(WeatherData data) {
        // A null data value leaves the header's weather unchanged.
        weatherHeader.updateWeather(data);
    }

}
