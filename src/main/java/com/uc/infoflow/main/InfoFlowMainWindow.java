/*
 * Builds the app's main screen and acts as its controller: a root window whose bar layer holds a
 * pull tip and a bottom tab bar, with each tab's content swapped in as tabs change. Dispatcher
 * messages arrive through handleMessage and handleMessageSync, app notifications through notify,
 * and UI actions through handleAction, and each of them updates the tab bar, the badges or the
 * window. onTabChanged fetches each tab's content on first use through a synchronous dispatcher
 * message, caches it in tabWindows, attaches it and detaches the previous one. mStartTime is
 * shared state: a tab switch or a return to the foreground starts it, and reportPageStay reports
 * the elapsed time and clears it.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.TabContent;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.anim.interpolator.EaseOutInterpolator;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.StartupManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.CardShowTracker;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.account.redpacket.RedPacketManager;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.wemedia.guide.AlphaUpdateListener;
import com.uc.infoflow.business.wemedia.guide.GuideView;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.model.KeyValueStore;
import com.uc.util.WemediaCityFilter;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InfoFlowMainWindow extends BaseController implements IDefaultWindowCallBacks, IUiObserver, InfoFlowChannelBottomView.ITabChangedListener {
    /**
     * Root window shown by this controller; its barLayer holds the pull tip, the tab bar frame and
     * the guide, and its channelView.userIcon shows the message badge.
     */
    private ChannelWindow contentWindow;
    /**
     * Last count from a head-up HEADUP_MESSAGE_CHANGED bundle; the badge shows while headUpCount +
     * badgeCount is above zero, and action 542 zeroes both.
     */
    private int headUpCount;
    /**
     * Last message count from MESSAGE_COUNT_CHANGED, summed with headUpCount to decide whether the
     * badge shows.
     */
    private int badgeCount;
    private InfoFlowChannelBottomView bottomView;
    private PullTipView pullTipView;
    /**
     * Tab content keyed by tab id, filled lazily in onTabChanged; a null stored for an id is
     * fetched again on the next switch to that id, since get returns null either way.
     */
    private SparseArray tabWindows = new SparseArray();
    /**
     * Set by the first OPEN_ROOT_WINDOW, so the root window is pushed and the startup callbacks
     * run only once.
     */
    private boolean startupHandled = false;
    private final ControllerContext windowContext;
    /**
     * Start of the current tab's stay in milliseconds; 0 means no stay is being timed, and
     * reportPageStay then skips the report.
     */
    private long mStartTime = System.currentTimeMillis();
    /**
     * Created the first time the guide is shown and reused afterwards; action 341 hides it and
     * removes it from the bar layer.
     */
    private GuideView wemediaGuide;

    public InfoFlowMainWindow(ControllerContext controllerContext) {
        super(controllerContext);
        this.windowContext = controllerContext;
        // The pull tip and the bottom bar frame are both added under the bar layer of this
        // window, so it must exist before them.
        this.contentWindow = new SnapshotFadeWindow(this.windowContext.mContext, this, this);
        // The tip is laid out above the view whose id is R.id.channelbottomview, an id given to
        // the tab bar further down; RelativeLayout resolves the rule by id at layout time. It
        // stays GONE until SHOW_PULL_TIP arrives.
        this.pullTipView = new PullTipView(this.mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.channelbottomview);
        this.pullTipView.setLayoutParams(layoutParams);
        this.pullTipView.setVisibility(View.GONE);
        this.contentWindow.barLayer.addView(this.pullTipView);
        // A frame 54dp high pinned to the bottom of the bar layer; the tab bar sits at the frame's
        // bottom at the toolbar-height dimension.
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(54.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frameLayout.setLayoutParams(layoutParams);
        // List order sets the order of tabs in the bar, while the first TabItem argument is the
        // tab id that setCurrentTab, tabWindows and onTabChanged use; indexOfTab maps an id to its
        // child position. Only the home tab (id 0) gets the extra icon and label arguments.
        List arrayList = new ArrayList(3);
        arrayList.add(new InfoFlowChannelBottomView.TabItem(0, "iconRefresh.png", ResTools.getUCString(R.string.bottomtab_refresh), "iconRefresh.png", "", "icon_home.png", "icon_home.png", ResTools.getUCString(R.string.bottomtab_home)));
        // Tab 4 is built only when the int param is 0 and the stored flag is false; onTabChanged
        // writes that flag, and since it is read only here, a change shows on the next window
        // built.
        if (ParamUtil.getIntParam("nf_flt_v_tab_disable", 0) == 0 && !KeyValueStore.getBoolean("dca389a1c8be2971dbce931c801717d7", false)) {
            arrayList.add(new InfoFlowChannelBottomView.TabItem(4, "icon_audio.png", ResTools.getUCString(R.string.bottomtab_min_video), "icon_audio.png", ""));
        }
        arrayList.add(new InfoFlowChannelBottomView.TabItem(2, "icon_video.png", ResTools.getUCString(R.string.bottomtab_video), "icon_video.png", "default_white"));
        // Tab 1's label depends on WemediaCityFilter.isWemediaAllowed().
        arrayList.add(new InfoFlowChannelBottomView.TabItem(1, "icon_subscribe.png", WemediaCityFilter.isWemediaAllowed() ? ResTools.getUCString(R.string.bottomtab_discover) : ResTools.getUCString(R.string.bottomtab_wemedia), "icon_subscribe.png", ""));
        this.bottomView = new InfoFlowChannelBottomView(this.mContext, arrayList, this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_toolbar_height));
        layoutParams2.gravity = Gravity.BOTTOM;
        this.bottomView.setLayoutParams(layoutParams2);
        this.bottomView.setId(R.id.channelbottomview);
        frameLayout.addView(this.bottomView);
        this.contentWindow.barLayer.addView(frameLayout);
        // The window keeps its own reference to the tab bar.
        this.contentWindow.bottomView = this.bottomView;
    }

    @Override
    protected final boolean isBackBlocked() {
        return super.isBackBlocked();
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent keyEvent) {
        // Only the release of BACK is handled here; any other key returns false and goes on to
        // normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // A second back press within two seconds finishes the activity
        if (Utilities.isHaveKeyDownEvent && !isBackBlocked() && AppContext.getContext() instanceof InfoFlowActivity) {
            BackPressState controller = ((InfoFlowActivity) AppContext.getContext()).controller;
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a first release at time t shows the toast and stores t; a release at t+1500
            // ms is within 2000 ms and finishes the activity, while one at t+2500 ms shows the
            // toast again and stores the new time. The method returns true even when the guard
            // above fails.
            if (currentTimeMillis - controller.lastBackPressTime > 2000) {
                ToastManager.getInstance().showToast(ResTools.getUCString(R.string.more_click_back), 0);
                controller.lastBackPressTime = currentTimeMillis;
            } else {
                controller.mActivity.finish();
            }
        }
        return true;
    }

    /**
     * The activity's back press (a back key no view took) goes to the current window as a press
     * and release of BACK, the way the key reaches a window; true if the window took it.
     */
    private boolean dispatchBackKey() {
        // windowManager may still be null, in which case nothing takes the key.
        AbstractWindow current = this.windowManager != null ? this.windowManager.getCurrentWindow() : null;
        if (current == null) {
            return false;
        }
        // A shown panel (a window's menu) is over them all: the back hides it (true when one was shown).
        if (this.mPanelManager.refreshAllPanels()) {
            return true;
        }
        // A shown view laid over the windows (the audio play panel) takes the key first.
        for (int i = this.windowManager.getChildCount() - 1; i >= 0; i--) {
            View child = this.windowManager.getChildAt(i);
            if (!(child instanceof AbstractWindow) && child.isShown()
                    && child.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                return true;
            }
        }
        // A down event is sent first so the window sees a full press; only the up event's result
        // is returned.
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public final Object handleMessageSync(Message message) {
        Object valueOf;
        if (MsgIds.GET_CURRENT_TAB_INDEX == message.what) {
            // Answers with the tab bar's current tab id, or -1 while there is no bar.
            valueOf = this.bottomView != null ? Integer.valueOf(this.bottomView.currentTab) : Integer.valueOf(-1);
            return valueOf;
        } else if (MsgIds.GET_BOTTOM_VIEW == message.what) {
            return this.bottomView;
        } else if (MsgIds.HANDLE_BACK_PRESSED == message.what) {
            return Boolean.valueOf(dispatchBackKey());
        } else {
            // The status bar follows the content window's light or dark choice; this case then
            // returns the superclass result.
            if (MsgIds.UPDATE_STATUS_BAR_STYLE == message.what) {
                if (this.contentWindow != null) {
                    SystemUtils.applyLightStatusBar(this.contentWindow.useLightStatusBar());
                }
            } else if (MsgIds.GET_CHANNEL_VIEW == message.what) {
                valueOf = this.contentWindow.channelView;
                return valueOf;
            } else if (MsgIds.STOP_HOME_TAB_ANIMATION == message.what) {
                // A refresh's end is sent synchronously (MSG_REFRESH_SUCCEEDED, MSG_REFRESH_FAILED).
                handleMessage(message);
            }
            // Every case not answered above, the status bar update and the animation stop
            // included, returns the superclass's result.
            return super.handleMessageSync(message);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (MsgIds.OPEN_ROOT_WINDOW == message.what) {
            if (!this.startupHandled) {
                mWindowMgr.pushRootWindow(this.contentWindow);
                this.startupHandled = true;
                // The startup callback gets onCreateWindowStack after the root window is pushed
                // and onSwitchToTab after home is selected.
                if (message.obj instanceof StartupManager.IRootWindowOpened) {
                    ((StartupManager.IRootWindowOpened) message.obj).onCreateWindowStack();
                }
                if (this.bottomView != null) {
                    this.bottomView.setCurrentTab(0, true);
                    // With arg1 of 81 the function entry update is sent, and the Qiqu entry below
                    // is not opened.
                    if (message.arg1 == 81) {
                        mDispatcher.sendEmptyMessage(MsgIds.UPDATE_FUNCTION_ENTRY, 0);
                    }
                }
                if (message.obj instanceof StartupManager.IRootWindowOpened) {
                    ((StartupManager.IRootWindowOpened) message.obj).onSwitchToTab();
                }
                QiquManager.getInstance();
                // The Qiqu entry opens only when Qiqu is enabled, a stored flag is set, arg2 is 0
                // and arg1 is not 81.
                if (QiquManager.isQiquEnabled() && KeyValueStore.getBoolean("88B23648CD7954261111CC127703570C", false) && message.arg2 == 0 && message.arg1 != 81) {
                    mDispatcher.sendEmptyMessage(MsgIds.OPEN_QIQU_ENTRY, 0);
                }
            }
        } else if (MsgIds.SWITCH_TO_HOME_AND_FORWARD == message.what) {
            // Home is selected first, then FORWARD_TO_HOME is posted with the same obj, so it is
            // handled after this message returns.
            if (message.obj != null) {
                if (this.bottomView != null) {
                    this.bottomView.setCurrentTab(0, false);
                }
                Message msg = Message.obtain();
                msg.what = MsgIds.FORWARD_TO_HOME;
                msg.obj = message.obj;
                mDispatcher.postMessage(msg, 0);
            }
        } else if (MsgIds.RESET_HOME_TAB == message.what) {
            // Restores the home tab's icons and label from its TabItem (looked up by id 0), then
            // animates the icon scale from 1 to 0.
            if (this.bottomView != null) {
                InfoFlowChannelBottomView tabBar = this.bottomView;
                InfoFlowChannelBottomView.TabItem tabItem = tabBar.tabInfoMap.get(0);
                int childIndex = tabBar.indexOfTab(0);
                ChannelTabView channelTabView = (ChannelTabView) tabBar.getChildAt(childIndex);
                String iconName = tabItem.iconName;
                String selectedIconName = tabItem.activeIconName;
                channelTabView.setIconImages(iconName, selectedIconName);
                ((ChannelTabView) tabBar.getChildAt(childIndex)).setText(tabItem.label);
                ((ChannelTabView) tabBar.getChildAt(childIndex)).animateIconScale(1.0f, 0.0f);
            }
        } else if (MsgIds.START_HOME_TAB_ANIMATION == message.what) {
            if (this.bottomView != null) {
                // elapsed is the time past one day (86400000 ms) after a stored time. Example:
                // stored time t and now t + 25 h give 1 h, which is above zero, so with the flag
                // false the home tab pulses. With the default 0, elapsed is the current time and
                // is positive.
                long elapsed = System.currentTimeMillis() - (KeyValueStore.getLongValue("D63203E02C9DCF59600B2F18ACA57E5C", 0) + 86400000);
                if (!KeyValueStore.getBoolean("DC9751FEA112240C335DDA832F81CAEB", false) && elapsed > 0) {
                    InfoFlowChannelBottomView tabBar = this.bottomView;
                    if (tabBar.currentTab == 0) {
                        ((ChannelBottomCircle) tabBar.getChildAt(tabBar.indexOfTab(0))).startPulse();
                    }
                } else {
                    // Otherwise the home circle's radius grows, but only while home is current and
                    // the bar is not pulsing.
                    if (this.bottomView.currentTab == 0 && !this.bottomView.isPulsing()) {
                        ((ChannelBottomCircle) this.bottomView.getChildAt(this.bottomView.indexOfTab(0))).animateRadiusUp();
                    }
                }
            }
        } else if (MsgIds.STOP_HOME_TAB_ANIMATION == message.what) {
            // The radius shrinks only while home is the current tab.
            if (this.bottomView != null) {
                if (this.bottomView.currentTab == 0) {
                    ((ChannelBottomCircle) this.bottomView.getChildAt(this.bottomView.indexOfTab(0))).animateRadiusDown();
                }
            }
        } else if (MsgIds.SET_TAB_RED_DOT == message.what) {
            if (this.bottomView != null) {
                // arg1 is the tab id, and obj must be a non-null Boolean, since it is unboxed.
                this.bottomView.setTabHighlight(message.arg1, (Boolean) message.obj);
            }
        } else if (MsgIds.SHOW_PULL_TIP == message.what) {
            if (this.pullTipView != null) {
                // Only true shows the tip; false leaves the tip's visibility as it was.
                boolean showTip = ((Boolean) message.obj).booleanValue();
                int arg1 = message.arg1;
                if (showTip) {
                    pullTipView.setVisibility(View.VISIBLE);
                }
            }
        } else if (MsgIds.NOTIFY_HOME_CHANNEL == message.what) {
            ((ChannelPresenter) mDispatcher.sendMessageSync(MsgIds.MSG_GET_CHANNEL_TABS_VIEW)).refreshCurrentChannel();
        } else if (MsgIds.SWITCH_TO_HOME_TAB == message.what) {
            // Each tab switch message pops the pushed windows back to the root before selecting
            // its tab id.
            mWindowMgr.popToRoot(true);
            if (this.bottomView != null) {
                this.bottomView.setCurrentTab(0, false);
            }
        } else if (MsgIds.SWITCH_TO_VIDEO_TAB == message.what) {
            mWindowMgr.popToRoot(true);
            if (this.bottomView != null) {
                this.bottomView.setCurrentTab(2, false);
            }
        } else if (MsgIds.REQUEST_FUNCTION_ENTRY_UPDATE == message.what) {
            // Sends the same update message that startup sends.
            mDispatcher.sendEmptyMessage(MsgIds.UPDATE_FUNCTION_ENTRY, 0);
        } else if (MsgIds.SWITCH_TO_WEMEDIA_TAB == message.what) {
            mWindowMgr.popToRoot(true);
            if (this.bottomView != null) {
                this.bottomView.setCurrentTab(1, false);
            }
        } else if (MsgIds.SWITCH_TO_EXTRA_TAB == message.what) {
            mWindowMgr.popToRoot(true);
            if (this.bottomView != null) {
                this.bottomView.setCurrentTab(3, false);
            }
        }
    }

    @Override
    public final void notify(Notification notification) {
        // Default for the head-up branch, cleared when the summed count is zero or below.
        boolean showDot = true;
        if (notification.id == NotificationIds.THEME_CHANGED) {
            // The status bar style is refreshed first, then the window applies the new theme.
            this.contentWindow.updateStatusBarStyle();
            this.contentWindow.onThemeChange();
        } else if (notification.id == NotificationIds.MESSAGE_COUNT_CHANGED && this.bottomView != null) {
            if (notification.data instanceof Integer) {
                // Example: headUpCount 0 and a count of 3 show the badge and report stat 1; a
                // later count of 0 hides it unless head-up messages remain.
                this.badgeCount = ((Integer) notification.data).intValue();
                if (this.badgeCount > 0) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.statRedDotShown(1);
                }
                ChannelTabView functionWidget = this.contentWindow.channelView.userIcon;
                functionWidget.setBadgeVisible(this.headUpCount + this.badgeCount > 0);
            }
        } else if (notification.id == NotificationIds.HEADUP_MESSAGE_CHANGED && this.bottomView != null) {
            // Only bundles with "headup" true change the count; a missing "count" reads as 0,
            // which hides the badge unless badgeCount is positive.
            if ((notification.data instanceof Bundle) && ((Bundle) notification.data).getBoolean("headup", false)) {
                this.headUpCount = ((Bundle) notification.data).getInt("count", 0);
                if (this.headUpCount > 0) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.statRedDotShown(2);
                }
                ChannelTabView functionWidget2 = this.contentWindow.channelView.userIcon;
                if (this.headUpCount + this.badgeCount <= 0) {
                    showDot = false;
                }
                functionWidget2.setBadgeVisible(showDot);
            }
        } else if (notification.id == NotificationIds.FUNCTION_TIP_CHANGED && this.bottomView != null) {
            // The tip text is set unless the stored flag is true; action 542 sets that flag once
            // the tip has been cleared while a stored string is non-empty.
            if ((notification.data instanceof Bundle) && !KeyValueStore.getBoolean("5558EC1E6DD66C0A94D0CEAFCBEE44CD", false)) {
                this.contentWindow.channelView.userIcon.setBadgeText(((Bundle) notification.data).getString("text"));
            }
        } else if (notification.id == NotificationIds.WEMEDIA_RED_DOT) {
            // Tab 1 is highlighted unless it is already current, and only while its stored flag
            // (default true) is set; onTabChanged clears that flag.
            if (this.bottomView.currentTab != 1 && KeyValueStore.getBoolean("195747301413416CA236A6F5AC18300E", true) && WemediaCityFilter.isWemediaAllowed()) {
                this.bottomView.setTabHighlight(1, true);
            }
        } else if (notification.id == NotificationIds.FOREGROUND_CHANGED) {
            // A true value restarts the stay timer; false or any other data reports the current
            // tab's stay and stops the timer.
            if (notification.data instanceof Boolean && (Boolean) notification.data) {
                this.mStartTime = System.currentTimeMillis();
            } else {
                reportPageStay(this.bottomView.currentTab);
            }
        } else if (notification.id == NotificationIds.APP_EXIT) {
            // A background report that came before this leaves mStartTime at 0, so the same stay
            // is not reported twice.
            reportPageStay(this.bottomView.currentTab);
        }
    }

    @Override
    public final void onTabChanged(int oldIndex, int newIndex, boolean manual) {
        // Visiting tab 1 on a new install clears the stored flag, which stops WEMEDIA_RED_DOT from
        // highlighting that tab again.
        if (newIndex == 1 && this.bottomView != null && KeyValueStore.getBoolean("195747301413416CA236A6F5AC18300E", true) && SystemConfig.isNewInstall && WemediaCityFilter.isWemediaAllowed()) {
            KeyValueStore.setBoolean("195747301413416CA236A6F5AC18300E", false);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("oldIndex", Integer.valueOf(oldIndex));
        hashMap.put("newIndex", Integer.valueOf(newIndex));
        hashMap.put("manual", Boolean.valueOf(manual));
        // Every call, reselection included, broadcasts TAB_CHANGED with the old and new ids and
        // the manual flag before any early return.
        NotificationCenter.getInstance().notify(Notification.create(NotificationIds.TAB_CHANGED, hashMap));
        // Reselecting a tab does no stat, timing or content swap; only a manual reselect with
        // cached content calls onTabReselected.
        if (oldIndex == newIndex && oldIndex >= 0) {
            if (manual) {
                TabContent currentTab = (TabContent) this.tabWindows.get(newIndex);
                if (currentTab != null) {
                    currentTab.onTabReselected();
                    return;
                }
            }
            return;
        }
        // An oldIndex of -1 marks the first selection, so no click stat is sent; reminder is 1
        // when the stored flag is set, else 0.
        if (oldIndex != -1) {
            int reminder;
            if (KeyValueStore.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false)) {
                reminder = 1;
            } else {
                reminder = 0;
            }
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportTabClick(newIndex, reminder);
        }
        // For an oldIndex of -1, SparseArray.get returns null, so there is nothing to detach.
        TabContent previousTab = (TabContent) this.tabWindows.get(oldIndex);
        TabContent nextTab = (TabContent) this.tabWindows.get(newIndex);
        // Each tab id has its own synchronous request for its content; an id with no branch caches
        // null.
        if (nextTab == null) {
            if (newIndex == 0) {
                nextTab = (TabContent) mDispatcher.sendMessageSync(MsgIds.MSG_GET_CHANNEL_TABS_VIEW);
            } else if (newIndex == 2) {
                nextTab = (TabContent) mDispatcher.sendMessageSync(MsgIds.MSG_GET_CHANNEL_PANEL);
            } else if (newIndex == 1) {
                nextTab = (TabContent) mDispatcher.sendMessageSync(MsgIds.GET_SUBSCRIPTION_VIEW);
            } else if (newIndex == 3) {
                nextTab = (TabContent) mDispatcher.sendMessageSync(MsgIds.MSG_GET_AUDIO_CHANNEL_WINDOW);
            } else if (newIndex == 4) {
                // Hide the mini video tab on later launches once it has been opened more than twice
                int openCount = KeyValueStore.getIntValue("2e31b58ce903ced6a00f3288c7734cf6", 0);
                if (openCount > 2) {
                    KeyValueStore.setBoolean("dca389a1c8be2971dbce931c801717d7", true);
                }
                KeyValueStore.setIntValue("2e31b58ce903ced6a00f3288c7734cf6", openCount + 1);
                nextTab = (TabContent) mDispatcher.sendMessageSync(MsgIds.MSG_GET_TAB_PANEL);
                KeyValueStore.setIntValue("2e31b58ce903ced6a00f3288c7734cf6", 0);
            }
            // The result is cached even when it is null.
            this.tabWindows.put(newIndex, nextTab);
        }
        if (nextTab != null) {
            // The new content is shown and attached to the window before the old content gets
            // action 1002 and is removed from channelBar.
            nextTab.onShow();
            this.contentWindow.attachContent(nextTab, newIndex);
        }
        if (previousTab != null) {
            previousTab.dispatchAction(1002, null, null);
            this.contentWindow.channelBar.removeView(previousTab);
        }
        // Status bar updates run only on real switches; for tab 4 the dark status bar is applied
        // after the style update, so it wins when supported.
        if (oldIndex != -1) {
            this.contentWindow.updateStatusBarStyle();
            if (newIndex == 4 && SystemUtils.isStatusBarDarkSupported()) {
                SystemUtils.applyStatusBarDark(true);
            }
        }
        // Example: switching to tab 2 at t0 and then to tab 1 at t0 + 65 s reports 65 seconds for
        // tab 2; the timer then restarts for tab 1.
        reportPageStay(oldIndex);
        this.mStartTime = System.currentTimeMillis();
        // The shown cards' reading times are reported when leaving for any tab other than home.
        if (newIndex != 0) {
            CardShowTracker.getInstance().flushPending();
        }
    }

    /**
     * Stays are reported for tab ids of 0 or more and only while a start time is set; both reports
     * get the same value.
     */
    private void reportPageStay(int tabIndex) {
        if (tabIndex >= 0 && this.mStartTime > 0) {
            long stayMillis = System.currentTimeMillis() - this.mStartTime;
            InfoFlowStatReporter.getInstance();
            // Integer division floors, so 1999 ms reports 1 second and 999 ms reports 0.
            long seconds = stayMillis / 1000;
            InfoFlowStatReporter.reportTabDuration(tabIndex, seconds);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportTabDuration2(tabIndex, seconds);
        }
        // Clearing the start time on every call, skipped reports included, stops a stay from being
        // reported twice.
        this.mStartTime = 0;
    }

    @Override
    public final void onGoBackClicked() {
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuItem) {
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        // Each state change reaches the current content together with the top and root windows.
        if (!(this.contentWindow == null || this.contentWindow.content == null)) {
            this.contentWindow.content.dispatchWindowState(state, mWindowMgr.getTopWindow(), mWindowMgr.getRootWindow());
        }
        if (window instanceof ChannelWindow) {
            // The guide is considered only for states 1 and 2, and only while both stored flags
            // are false.
            if ((state == (byte) 2 || state == (byte) 1) && !KeyValueStore.getBoolean("A8BA26A0C74FF80C6E1172E9E26B42D9", false) && !KeyValueStore.getBoolean("DD6638E91E6333917A520450479FA238", false)) {
                long guideTime = KeyValueStore.getLongValue("4F947CAD1E9150A21911CEB0BEB8FC13", 0);
                // Show the wemedia guide once, within ten minutes of the stored time
                if (guideTime > 0 && SystemUtil.currentTimeSeconds() - guideTime < 600) {
                    // A reused guide is removed before it is added again, so the bar layer never
                    // holds it twice; a new one gets the tab count, or 0 when the bar has no tab
                    // list.
                    if (this.wemediaGuide == null) {
                        this.wemediaGuide = new GuideView(this.mContext, this, this.bottomView.tabs == null ? 0 : this.bottomView.tabs.size());
                    } else {
                        this.contentWindow.barLayer.removeView(this.wemediaGuide);
                    }
                    this.wemediaGuide.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    this.contentWindow.barLayer.addView(this.wemediaGuide);
                    GuideView guideView = this.wemediaGuide;
                    // The tip, the button and the divider each fade in over 500 ms while rising
                    // from 20, 30 and 70 dp, so the lower parts move farther in the same time.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) ResTools.dpToPxI(20.0f), 0.0f);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setDuration(500);
                    animationSet.setInterpolator(new EaseOutInterpolator());
                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    guideView.tipView.startAnimation(animationSet);
                    AnimationSet animationSet2 = new AnimationSet(true);
                    translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) ResTools.dpToPxI(30.0f), 0.0f);
                    alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    animationSet2.setDuration(500);
                    animationSet2.setInterpolator(new EaseOutInterpolator());
                    animationSet2.addAnimation(translateAnimation);
                    animationSet2.addAnimation(alphaAnimation);
                    guideView.actionButton.startAnimation(animationSet2);
                    AnimationSet animationSet3 = new AnimationSet(true);
                    translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) ResTools.dpToPxI(70.0f), 0.0f);
                    alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    animationSet3.setDuration(500);
                    animationSet3.setInterpolator(new EaseOutInterpolator());
                    animationSet3.addAnimation(translateAnimation);
                    animationSet3.addAnimation(alphaAnimation);
                    guideView.dividerView.startAnimation(animationSet3);
                    // Over 300 ms, values from 0 to 127 go to AlphaUpdateListener for the guide.
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setIntValues(0, 127);
                    valueAnimator.setDuration(300);
                    valueAnimator.setInterpolator(new EaseOutInterpolator());
                    valueAnimator.addUpdateListener(new AlphaUpdateListener(guideView));
                    valueAnimator.start();
                    // Set once the guide has been shown; the check above reads it, so the guide
                    // does not show again.
                    KeyValueStore.setBoolean("A8BA26A0C74FF80C6E1172E9E26B42D9", true);
                }
            }
            // States 1 and 2 mark the channel as not visible for stats, states 4 and 5 mark it
            // visible, and any other state leaves it as it is.
            if (state == (byte) 2 || state == (byte) 1) {
                InfoFlowStatReporter.getInstance().onChannelVisible(false);
            } else if (state == 5 || state == 4) {
                InfoFlowStatReporter.getInstance().onChannelVisible(true);
            }
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        switch (action) {
            case 331:
                // Action 331 (the title bar's search box) opens the current tab's search: the
                // audio, we-media (website) or video search, else the home search.
                int currentTab = this.bottomView != null ? this.bottomView.currentTab : 0;
                if (currentTab == 3) {
                    mDispatcher.sendMessage(MsgIds.REFRESH_EXTRA_TAB, -1, -1, "0");
                } else if (currentTab == 1) {
                    mDispatcher.sendMessage(MsgIds.REFRESH_WEMEDIA_TAB, -1, -1, "0");
                } else if (currentTab == 2) {
                    mDispatcher.sendMessage(MsgIds.REFRESH_VIDEO_TAB, -1, -1, "0");
                } else {
                    // params must be non-null on this branch; its REFRESH_SOURCE value, possibly
                    // null, goes out as the message obj.
                    Object refreshSource = params.get(ParamKeys.REFRESH_SOURCE);
                    // Only the home search reports the shown cards' reading times and passes on the
                    // box's hint word.
                    CardShowTracker.getInstance().flushPending();
                    mDispatcher.sendMessage(MsgIds.REFRESH_HOME_TAB, -1, -1, refreshSource);
                }
                // The click stat is sent on every branch.
                ClickStats.reportClick(0, 6);
                break;
            case 341:
                // The guide must already exist, which it does only after onWindowStateChange has
                // shown it.
                this.wemediaGuide.setVisibility(View.GONE);
                this.contentWindow.barLayer.removeView(this.wemediaGuide);
                break;
            case 362:
                // Rebuilds a message from params: MSG_WHAT must be an Integer or nothing is sent;
                // MSG_OBJ is copied as it is, MSG_ARG1 only when it is an Integer, and arg2 stays
                // 0.
                if (params != null) {
                    Object what = params.get(ParamKeys.MSG_WHAT);
                    if (what instanceof Integer) {
                        Message msg = Message.obtain();
                        msg.what = ((Integer) what).intValue();
                        msg.obj = params.get(ParamKeys.MSG_OBJ);
                        Object arg1 = params.get(ParamKeys.MSG_ARG1);
                        if (arg1 != null && arg1 instanceof Integer) {
                            msg.arg1 = ((Integer) arg1).intValue();
                        }
                        sendMessage(msg);
                    }
                }
                break;
            case 542:
                // Clears both counts and hides the badge, so the next count notification alone
                // decides whether it shows again.
                this.badgeCount = 0;
                this.headUpCount = 0;
                this.contentWindow.channelView.userIcon.setBadgeVisible(false);
                ChannelTabView functionWidget = this.contentWindow.channelView.userIcon;
                // When the tip text is visible, it is cleared; a non-empty stored string then sets
                // the flag that blocks later FUNCTION_TIP_CHANGED texts and reports the red packet
                // text.
                if (functionWidget.badge.tipText.getVisibility() == View.VISIBLE) {
                    functionWidget.setBadgeText("");
                    if (StringUtils.isNotEmpty(KeyValueStore.getStringValue("1361D6B87C3397D70D3834FC7F96C42B"))) {
                        KeyValueStore.setBoolean("5558EC1E6DD66C0A94D0CEAFCBEE44CD", true);
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.statRedPacketTip(RedPacketManager.redPacketText);
                    }
                }
                // The function entry update is sent whether or not a tip was cleared.
                mDispatcher.sendEmptyMessage(MsgIds.UPDATE_FUNCTION_ENTRY, 0);
                break;
            default:
                break;
        }
        // Every action, handled or not, returns false.
        return false;
    }
}
