/*
 * Shows one news-feed channel in its own window, with an action title bar on top, the channel's
 * content tab below it and no toolbar. UI actions from the tab come into handleAction, which deals
 * with a few itself and passes the rest to the window's observer. The window follows a video
 * theme: updateThemeStyle recolors the title bar, the background and the status-bar strip by
 * themePercent. For the values 1 and 2 it also switches nightStyle and the tab's look, and
 * isNightStyle decides the status-bar style. On destroy the tab's content is released unless the
 * observer's list holds this channel's name.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.layout.LayerParams;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toolbar.BaseToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.VideoThemeState;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

import java.util.ArrayList;

public final class ChannelListWindow extends ChannelContentWindow implements AbsListView.OnScrollListener {

    /**
     * The same callbacks passed to the parent, kept to report a go-back tap (action 305).
     */
    private IDefaultWindowCallBacks backCallback;
    private int titleBarHeight;
    /**
     * Set only when the status bar is immersive, and used to paint the strip that the top padding
     * leaves.
     */
    private Paint statusBarPaint;
    /**
     * Starts from VideoThemeState.sEnabled and is changed after that only by updateThemeStyle.
     */
    private boolean nightStyle;
    
    public ChannelListWindow(Context context, IDefaultWindowCallBacks replaceCallback, IUiObserver iUiObserver, long id, String name) {
        super(context, replaceCallback, iUiObserver, id, name, false, true);
        backCallback = replaceCallback;
        titleBarHeight = ResTools.getDimenInt(R.dimen.titlebar_height);
        setTitle(name);
        // onThemeChange below casts and recolors titleBar, so titleBar must be set by this point.
        initWindow();
        LayerParams layoutParams = new LayerParams(-1);
        // A top margin of one title-bar height keeps the tab below the title bar.
        layoutParams.topMargin = titleBarHeight;
        baseLayer.addView(getContentTab(), layoutParams);
        onThemeChange();
        if (SystemUtils.isImmersiveStatusBar()) {
            // With an immersive status bar, the content moves down by the status bar's height, and
            // dispatchDraw fills the freed strip with this paint.
            setPadding(0, SystemUtil.getStatusBarHeight(getContext()), 0, 0);
            statusBarPaint = new Paint();
            statusBarPaint.setColor(ResTools.getColor("default_white"));
        }
        nightStyle = VideoThemeState.sEnabled;
    }

    public final boolean isImmerseWindow() {
        return true;
    }

    @Override
    public final boolean isImmerseSupported() {
        // True only when the param is exactly "1"; a missing (null) or any other value gives
        // false.
        return "1".equals(UcParamService.getInstance().getUcParam("video_enable_immerse"));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the strip lies on top of them.
        if (SystemUtils.isImmersiveStatusBar() && statusBarPaint != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) SystemUtil.getStatusBarHeight(getContext()), statusBarPaint);
        }
    }

    @Override
    public final BaseToolBar createToolBar() {
        // The window has no toolbar.
        return null;
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        ActionTitleBar actionTitleBar = new ActionTitleBar(getContext(), this);
        actionTitleBar.setLayoutParams(getTitleBarLayoutParams());
        actionTitleBar.setId(4096);
        // The bar adds itself to baseLayer here, beside the content tab that the constructor adds.
        baseLayer.addView(actionTitleBar);
        return actionTitleBar;
    }

    @Override
    public final void sendRefreshAction() {
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.CHANNEL_ID, Long.valueOf(channelId));
        actionParams.put(ParamKeys.CHANNEL_NAME, channelName);
        actionParams.put(ParamKeys.FORCE_REFRESH, Boolean.valueOf(true));
        actionParams.put(ParamKeys.POSITION, Integer.valueOf(9));
        actionParams.put(ParamKeys.SHOW_REFRESH_TIP, Boolean.valueOf(true));
        // The params are recycled right after this call, so the observer must not keep them.
        uiObserver.handleAction(17, actionParams, null);
        actionParams.recycle();
    }

    @Override
    public final InfoFlowChannelContentTab getContentTab() {
        // The tab is made once, with a ChannelItem that carries only this window's channel id.
        if (contentTab == null) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.id = channelId;
            contentTab = new InfoFlowChannelContentTab(getContext(), -1, channelItem, channelName, 9, this, 2);
        }
        InfoFlowChannelContentTab infoFlowChannelContentTab = contentTab;
        // These settings are applied on every call, not just at creation. So each caller of
        // getContentTab also re-enables load-more, clears the loading flags and turns pull off.
        infoFlowChannelContentTab.isLoadMore = true;
        infoFlowChannelContentTab.clearLoadingFlags();
        contentTab.setPullEnabled(false);
        return contentTab;
    }

    @Override
    public final void destroy() {
        if (contentTab != null) {
            Params result = Params.obtain();
            // The observer fills result, and the list is read before result is recycled.
            uiObserver.handleAction(371, null, result);
            ArrayList arrayList = (ArrayList) result.get(ParamKeys.CHANNEL_LIST);
            result.recycle();
            // Content is released when the observer gives no list or the list lacks this channel's
            // name.
            if (arrayList == null || !arrayList.contains(channelName)) {
                contentTab.releaseContent();
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        View view;
        boolean handled;
        // A command the assistant takes returns at once. Without an assistant, handled starts true
        // and only 510 and the default clear it; with an assistant that declines, handled stays
        // false.
        if (immerseAssistant != null) {
            handled = immerseAssistant.handleCommand(actionId, params);
            if (handled) {
                return handled;
            }
        } else {
            handled = true;
        }
        switch (actionId) {
            // 43 scrolls the given list to the top with a second argument of 0, and 44 and 45 do
            // so with 500. A view that is not a ListView is skipped.
            case 43:
                if (params != null) {
                    view = (View) params.get(ParamKeys.LIST_VIEW);
                    if (view instanceof ListView) {
                        MediaPlayerManager.getInstance().scrollListToTop((ListView) view, 0);
                        break;
                    }
                }
                break;
            case 44:
            case 45:
                if (params != null) {
                    view = (View) params.get(ParamKeys.LIST_VIEW);
                    if (view instanceof ListView) {
                        MediaPlayerManager.getInstance().scrollListToTop((ListView) view, 500);
                        break;
                    }
                }
                break;
            case 305:
                if (backCallback != null) {
                    backCallback.onGoBackClicked();
                    break;
                }
                break;
            case 510:
                if (params != null) {
                    // 510 marks the params as having no dislike (the menu leaves out "not
                    // interested") and is still passed up to the observer.
                    params.put(ParamKeys.NO_DISLIKE, Boolean.valueOf(true));
                }
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        // Anything not handled goes to the observer with the same params and result.
        if (handled) {
            return true;
        }
        return uiObserver.handleAction(actionId, params, result);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        setBackgroundColor(ResTools.getColor("default_white"));
        ((ActionTitleBar) titleBar).setTitleTextColor(ResTools.getColor("default_grayblue"));
        titleBar.setBackgroundColor(ResTools.getColor("default_white"));
        ((ActionTitleBar) titleBar).setTitleBackground(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
    }

    @Override
    protected final void onStateChanged(byte b) {
        super.onStateChanged(b);
        switch (b) {
            case 1:
            case 2:
                // Only states 1 and 2 reapply the status-bar style, but every state still reaches
                // the list below.
                SystemUtils.updateStatusBarStyle(isNightStyle());
                break;
        }
        // Calling getContentTab here also resets the tab's load-more and pull settings.
        View currentContentView = getContentTab().getCurrentContentView();
        if (currentContentView != null && (currentContentView instanceof InfoFlowListView)) {
            Params actionParams = Params.obtain();
            actionParams.put(ParamKeys.STATE, Integer.valueOf(b));
            // The single-channel window's source, as its refresh requests give (9).
            actionParams.put(ParamKeys.WINDOW_SOURCE, 9);
            ((InfoFlowListView) currentContentView).processCommand(3, actionParams, null);
            actionParams.recycle();
        }
    }

    public final boolean isNightStyle() {
        // Night style holds while either the video-theme flag or the app's night mode is on.
        return nightStyle || ResTools.isNightMode();
    }

    @Override
    public final void updateThemeStyle(float themePercent, float backgroundPercent, int videoThemeFrom) {
        // Each color is mixed between its light resource and a dark one by themePercent.
        int blendColor = ResTools.getTemporalColor(ResTools.getColor("default_grayblue"), ResTools.getColor("constant_white"), themePercent);
        ((ActionTitleBar) titleBar).setTitleTextColor(blendColor);
        blendColor = ResTools.getTemporalColor(ResTools.getColor("default_white"), ResTools.getColor("constant_dark"), themePercent);
        titleBar.setBackgroundColor(blendColor);
        // -16777216 is opaque black (0xFF000000).
        setBackgroundColor(ResTools.getTemporalColor(ResTools.getColor("default_white"), -16777216, themePercent));
        // Only values 1 and 2 change the style. 1 sets night and gives the feed the video theme, 2
        // clears it and gives the feed back its normal theme. Other values only recolor.
        if (videoThemeFrom == 2 || videoThemeFrom == 1) {
            boolean isNight = videoThemeFrom == 1;
            if (isNight) {
                nightStyle = true;
                getContentTab().setHighlightBackground();
            } else {
                nightStyle = false;
                getContentTab().resumeContent();
            }
            SystemUtils.updateStatusBarStyle(isNightStyle());
        }
        // The status-bar strip follows the background's mix and is redrawn at once.
        if (SystemUtils.isImmersiveStatusBar() && statusBarPaint != null) {
            blendColor = ResTools.getTemporalColor(ResTools.getColor("default_white"), -16777216, themePercent);
            statusBarPaint.setColor(blendColor);
            invalidate();
        }
    }
}
