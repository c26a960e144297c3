/*
 * Hosts a channel page with no title bar or toolbar. A StickyLayout in the base layer holds a
 * FavoriteItem search header above whatever ContentView is attached, and it forwards sticky scroll
 * offsets to that content. Key events go to bar-layer children, then channel-bar children, before
 * the default handling. Content actions come back through handleAction: action 545 drives the
 * status-bar transition, and any other action is passed to the IUiObserver given at construction.
 * Window state changes start or stop the header's hint rotator.
 */
package com.uc.infoflow.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.ContentView;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.channel.FavoriteItem;
import com.uc.infoflow.channel.widget.channel.StickyLayout;
import com.uc.infoflow.channel.widget.channel.hint.HintRotator;
import com.uc.util.base.device.HardwareUtil;

public class ChannelWindow extends DefaultWindow implements AbsListView.OnScrollListener, IUiObserver {
    public ContentView content;
    StickyLayout channelBar;
    private int channelBarHeight;
    FavoriteItem channelView;
    InfoFlowChannelBottomView bottomView;
    /**
     * Last state reported by onScrollStateChanged; onScroll reads it to detect a fling.
     */
    private int scrollState;
    /**
     * The first visible position from the previous onScroll call, used to tell whether the list is
     * moving toward the top.
     */
    private int lastFirstVisibleItem;
    View contentView;
    private IUiObserver uiObserver;
    /**
     * True while a status-bar transition is under way (progress below 1). dispatchDraw then paints
     * the status-bar strip.
     */
    private boolean showStatusBarBackground;
    private boolean flagEnabled = true;

    public ChannelWindow(Context context, IDefaultWindowCallBacks callback, IUiObserver iUiObserver) {
        super(context, callback, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER);
        setSwipeEnabled(false);
        uiObserver = iUiObserver;
        channelBarHeight = FavoriteItem.getTitleHeight();
        channelBar = new StickyLayout(getContext(), channelBarHeight);
        com.uc.framework.layout.LayerLayoutParams layoutParams = createBaseLayerLayoutParams();
        // With an immersive status bar, the channel bar is pushed down by the status-bar height so
        // the header is not drawn under it.
        if (SystemUtils.isImmersiveStatusBar()) {
            layoutParams.topMargin = SystemUtil.getStatusBarHeight(getContext());
        }
        baseLayer.addView(channelBar, layoutParams);
        // StickyScrollListener reads content, so scroll callbacks need attachContent to have run
        // first.
        channelBar.stickyListener = new StickyScrollListener(this);
        channelView = new FavoriteItem(getContext(), this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FavoriteItem.getTitleHeight());
        channelBar.addView(channelView, layoutParams2);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled = false;
        if (barLayer != null) {
            boolean handled2 = false;
            // Short-circuiting stops dispatch at the first bar-layer child that consumes the key,
            // so later children never see it.
            for (int i = 0; i < barLayer.getChildCount(); i++) {
                if (handled2 || barLayer.getChildAt(i).dispatchKeyEvent(keyEvent)) {
                    handled2 = true;
                } else {
                    handled2 = false;
                }
            }
            if (handled2) {
                return true;
            }
            handled = handled2;
        }
        // handled is false here, because a consumed key already returned above. The same
        // first-consumer rule applies to the channel bar's header and content.
        if (channelBar != null) {
            for (int j = 0; j < channelBar.getChildCount(); j++) {
                handled = handled || channelBar.getChildAt(j).dispatchKeyEvent(keyEvent);
            }
            if (handled) {
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public void attachContent(ContentView content, int type) {
        this.content = content;
        LinearLayout.LayoutParams layoutParams;
        // Type 4 hides the search header and drops the top margin and header height, so the
        // content fills the window minus the toolbar.
        if (type == 4) {
            channelView.setVisibility(View.GONE);
            ((com.uc.framework.layout.LayerLayoutParams) channelBar.getLayoutParams()).topMargin = 0;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HardwareUtil.windowHeight - ResTools.getDimenInt(R.dimen.toolbar_height));
            channelBar.setHeaderHeight(0);
        } else {
            com.uc.framework.layout.LayerLayoutParams layoutParams2 = (com.uc.framework.layout.LayerLayoutParams) channelBar.getLayoutParams();
            if (SystemUtils.isImmersiveStatusBar()) {
                layoutParams2.topMargin = SystemUtil.getStatusBarHeight(getContext());
            }
            // The content height excludes the status-bar offset and the toolbar. For example, a
            // 1920 px window with a 72 px offset and a 144 px toolbar gives 1704 px.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (HardwareUtil.windowHeight - SystemUtils.getStatusBarOffset()) - ResTools.getDimenInt(R.dimen.toolbar_height));
            channelView.setVisibility(View.VISIBLE);
            channelView.searchHintState = type;
            // Types 3, 2 and 1 each set a fixed hint with the same text size. Any other type falls
            // back to the header's refreshed hint.
            if (type == 3) {
                channelView.searchBox.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.search_hint_text_size));
                channelView.searchBox.setHintText(ResTools.getUCString(R.string.search_audio_hint));
            } else if (type == 2) {
                channelView.searchBox.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.search_hint_text_size));
                channelView.searchBox.setHintText(ResTools.getUCString(R.string.search_video_hint));
            } else if (type == 1) {
                channelView.searchBox.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.search_hint_text_size));
                channelView.searchBox.setHintText(ResTools.getUCString(R.string.search_wemedia_hint));
            } else {
                channelView.refreshSearchHint();
            }
        }
        // The content goes in after the header, so it sits below it. Setting observer routes the
        // content's actions into handleAction.
        channelBar.addView(content, layoutParams);
        content.handleCommand(1001, null, null);
        content.observer = this;
    }

    @Override
    protected final com.uc.framework.ui.widget.titlebar.BaseTitleBar createTitleBar() {
        // Returning null for both bars leaves the window with only the base and bar layers.
        return null;
    }

    @Override
    protected final View createToolBar() {
        return null;
    }

    @Override
    public final boolean useLightStatusBar() {
        return super.useLightStatusBar();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // SystemConfig holds the flag, so FIRST_DRAW is sent once across all windows, on the first
        // dispatchDraw that finds it set.
        if (SystemConfig.firstDrawPending) {
            SystemConfig.firstDrawPending = false;
            NotificationCenter.getInstance().notify(Notification.obtain(NotificationIds.FIRST_DRAW));
        }
        if (showStatusBarBackground && SystemUtils.isImmersiveStatusBar() && statusBarPaint != null) {
            // The strip is drawn after the children, so it covers the top of the content for the
            // status-bar height.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) SystemUtil.getStatusBarHeight(getContext()), statusBarPaint);
        }
    }

    @Override
    protected final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // States 1 and 2 refresh the status-bar style. Together with 1001 they also restart the
        // hint rotator from a reset position, while 4, 5 and 1002 only deactivate it.
        if (state == 2 || state == 1) {
            updateStatusBarStyle();
        }
        if (channelView != null) {
            HintRotator hintRotator = channelView.hintRotator;
            switch ((int) state) {
                case 1:
                case 2:
                case 1001:
                    hintRotator.active = true;
                    hintRotator.reset();
                    hintRotator.start();
                    return;
                case 4:
                case 5:
                case 1002:
                    hintRotator.active = false;
                    return;
                default:
                    return;
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // During a fling, the header scrolls back when the list reaches item 0 while
        // moving up and the first child is within 10 dp of the top.
        if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && getChildAt(0) != null && getChildAt(0).getTop() > (-ResTools.dpToPxI(10.0f)) && firstVisibleItem < lastFirstVisibleItem) {
            channelBar.smoothScrollTo(0);
        }
        // Stored after the check, so the next callback compares against this one.
        lastFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        if (channelView != null) {
            channelView.onThemeChanged();
        }
    }

    @Override
    public boolean handleAction(int action, Params params, Params outParams) {
        boolean handled = false;
        switch (action) {
            case 545:
                // Both values are unboxed directly, so a params object without them throws a
                // NullPointerException.
                int state = ((Integer) params.get(ParamKeys.TRANSITION_STATE)).intValue();
                float progress = ((Float) params.get(ParamKeys.TRANSITION_PROGRESS)).floatValue();
                if (state == 2 || state == 1) {
                    SystemUtils.applyLightStatusBar(super.useLightStatusBar());
                }
                // The background stays on for any progress except exactly 1.0.
                showStatusBarBackground = progress != 1.0f;
                if (SystemUtils.isImmersiveStatusBar() && this.statusBarPaint != null) {//status bar
                    // The paint color is computed from the two colors and the progress, then
                    // invalidate makes dispatchDraw repaint the strip.
                    this.statusBarPaint.setColor(ResTools.getTemporalColor(-16777216, ResTools.getColor("default_white"), progress));
                    invalidate();
                }
                handled = true;
                break;
        }
        if (!handled) {
            // Unhandled actions return whatever the outer observer answers.
            return uiObserver.handleAction(action, params, outParams);
        }
        return true;
    }

}
