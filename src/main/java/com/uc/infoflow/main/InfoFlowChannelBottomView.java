/*
 * Builds a horizontal bottom bar with one equal-width tab view per TabItem, in list order, using a
 * ChannelBottomCircle for tab type 0 and ChannelTabView for the rest. Tabs are addressed by type:
 * initTabs maps each type to its item and its child index, and later lookups go through
 * indexOfTab. setCurrentTab tells the listener, then refreshTabs restyles icons, labels and text
 * colors either for the video tab (type 4) or the regular mode, and animates the home circle
 * according to the previous and new tab. Theme notifications and updateThemeStyle recolor the
 * background and fade the tabs.
 */
package com.uc.infoflow.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.freeflow.FreeFlowHostConfig;
import com.uc.infoflow.business.guide.TabGuideManager;
import com.uc.infoflow.business.guide.VideoTabGuideManager;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

import java.util.HashMap;
import java.util.List;

public final class InfoFlowChannelBottomView extends LinearLayout implements View.OnClickListener, INotify, IVideoThemeAdapter {
    /**
     * Order defines the child order: item i of this list is child i.
     */
    List<TabItem> tabs;
    /**
     * Keyed by tabType; with duplicate types the later item wins here and in tabIndexMap.
     */
    HashMap<Integer, TabItem> tabInfoMap;

    public static final class TabItem {
        public String activeBgName;
        public String activeIconName;
        public String altLabel;
        public String badgeName;
        public String firstIconName;
        public String iconName;
        public String label;
        public String mTitle;
        public int tabType;

        public TabItem(int tabType, String iconName, String label, String activeIconName, String badgeName) {
            // firstIconName, activeBgName and altLabel stay null with this constructor, yet the
            // home tab and video-mode styling read them.
            this(tabType, iconName, label, activeIconName, badgeName, null, null, null);
        }

        public TabItem(int tabType, String iconName, String label, String activeIconName, String badgeName, String firstIconName, String activeBgName, String altLabel) {
            this.mTitle = "";
            this.tabType = 0;
            // The 0 assigned just above is always replaced by the argument.
            this.tabType = tabType;
            this.iconName = iconName;
            this.activeIconName = activeIconName;
            this.badgeName = badgeName;
            this.firstIconName = firstIconName;
            this.label = label;
            this.altLabel = altLabel;
            this.activeBgName = activeBgName;
        }
    }

    public interface ITabChangedListener {
        void onTabChanged(int oldIndex, int newIndex, boolean manual);
    }

    private ITabChangedListener tabListener;
    /**
     * -1 until the first selection; refreshTabs treats a previous value below 0 as the first
     * selection.
     */
    int currentTab = -1;
    private HashMap<Integer, Integer> tabIndexMap;
    /**
     * Set on each click and never cleared in this class.
     */
    boolean tabClicked;
    /**
     * Last values given to updateThemeStyle, reapplied by refreshTabs whenever tab 2 is current.
     */
    private float themeOffset = 0.0f;
    private int themeStyle = 0;

    public InfoFlowChannelBottomView(Context context, List<TabItem> tabs, ITabChangedListener tabListener) {
        super(context);
        // Must precede init, which builds the child views from this.tabs.
        initTabs(tabs);
        this.tabListener = tabListener;
        setOrientation(LinearLayout.HORIZONTAL);
        init(context);
        // Registration makes notify run on theme changes, restyling the tabs.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    private void initTabs(List<TabItem> tabs) {
        this.tabs = tabs;
        this.tabInfoMap = new HashMap<>();
        this.tabIndexMap = new HashMap<>();
        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = tabs.get(i);
            this.tabInfoMap.put(Integer.valueOf(item.tabType), item);
            this.tabIndexMap.put(Integer.valueOf(item.tabType), Integer.valueOf(i));
        }
    }

    final int indexOfTab(int type) {
        // A missing map or unknown type gives index 0, so callers then act on the first child;
        // e.g. types [0, 1, 2] and a lookup for 5 return 0.
        if (this.tabIndexMap == null || !this.tabIndexMap.containsKey(Integer.valueOf(type))) {
            return 0;
        }
        return this.tabIndexMap.get(Integer.valueOf(type)).intValue();
    }

    private void init(Context context) {
        // New installs and upgrades both run the same install-state check before the tabs are
        // built.
        if (PackageInfoListener.isNewInstall(SystemContextHolder.AppContext.getContext())) {
            TabGuideManager.getInstance().checkInstallState();
        } else if (PackageInfoListener.isUpgrade(SystemContextHolder.AppContext.getContext())) {
            TabGuideManager.getInstance().checkInstallState();
        }
        int padding = ResTools.getDimenInt(R.dimen.channel_buttombar_edge_margin);
        setPadding(padding, 0, padding, 0);
        // Children are added in list order, so indexOfTab(type) is also the child index;
        // refreshTabs casts the child at indexOfTab(0) to ChannelBottomCircle and reads the type 0
        // item from tabInfoMap, so the list needs a type 0 tab.
        for (int i = 0; i < this.tabs.size(); i++) {
            TabItem item = this.tabs.get(i);
            int type = item.tabType;
            ChannelTabView tabView = null;
            switch (type) {
                case 0:
                    tabView = new ChannelBottomCircle(context, type);
                    break;
                default:
                    tabView = new ChannelTabView(context, type);
                    break;
            }
            tabView.setOnClickListener(this);
            // Zero width with weight 1 splits the bar's width equally among the tabs.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ResTools.getDimenInt(R.dimen.toolbar_height));
            lp.weight = 1.0f;
            // Type 2's badge follows the red-dot guide state and its display is reported with the
            // unread flag; type 0 starts with firstIconName rather than iconName.
            if (type == 2) {
                tabView.setBadgeVisible(TabGuideManager.getInstance().shouldShowRedDot());
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportRedDotShow(TabGuideManager.getInstance().hasUnreadUpdate());
            } else if (type == 0) {
                tabView.setIconUrl(item.firstIconName, false);
            } else if (type == 4) {
                VideoTabGuideManager videoGuide = VideoTabGuideManager.getInstance();
                tabView.setBadgeVisible(videoGuide.shouldShowVideoRedDot() || TabGuideManager.getInstance().hasUnreadUpdate());
                VideoTabGuideManager videoGuide2 = VideoTabGuideManager.getInstance();
                // Building the bar counts as a video tab click: the time is kept in the manager
                // and stored under sp_key_click_video_min_tab_last_time.
                videoGuide2.mLastClickTime = System.currentTimeMillis();
                SharedPreferencesUtil.putLongValue("sp_key_click_video_min_tab_last_time", videoGuide2.mLastClickTime);
            } else {
                tabView.setIconUrl(item.iconName, false);
            }
            // Type 3 also got iconName in the else branch above; its badge then comes from
            // FreeFlowHostConfig.tryRefreshOnConnected.
            if (type == 3) {
                tabView.setBadgeVisible(FreeFlowHostConfig.tryRefreshOnConnected());
            }
            tabView.setText(item.label);
            addView(tabView, lp);
        }
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    @Override
    public final void onClick(View v) {
        // Clicks always pass true as the listener's third argument; the background turns to the
        // video color only when the clicked tab is 4.
        setCurrentTab(((ChannelTabView) v).getItemType(), true);
        this.tabClicked = true;
        if (this.currentTab != 4) {
            setBackgroundColor(ResTools.getColor("default_white"));
        } else {
            setBackgroundColor(ResTools.getColor("infoflow_list_video_bottom_bg_color"));
        }
        postDelayed(new DeferredRefreshRunnable(this), 200);
    }

    /**
     * The listener learns of the change before the views are restyled, and on the first call its
     * old value is -1.
     */
    public final void setCurrentTab(int tabType, boolean animation) {
        int preTab = this.currentTab;
        this.currentTab = tabType;
        if (this.tabListener != null) {
            this.tabListener.onTabChanged(preTab, tabType, animation);
        }
        refreshTabs(preTab);
    }

    private void refreshTabs(int preTab) {
        // Video mode: the current tab gets its active icon highlighted and every other tab its
        // active icon unhighlighted, except the home tab after an earlier selection, which shows
        // activeBgName under activeIconName, plays its ring and shows altLabel.
        if (this.currentTab == 4) {
            for (int i = 0; i < this.tabs.size(); i++) {
                TabItem item = this.tabs.get(i);
                int type = item.tabType;
                ChannelTabView tabView = (ChannelTabView) getChildAt(indexOfTab(item.tabType));
                if (type == 4) {
                    VideoTabGuideManager videoGuide = VideoTabGuideManager.getInstance();
                    // The video tab's badge is recomputed on every refresh in video mode, from the
                    // video red dot or any unread update.
                    tabView.setBadgeVisible(videoGuide.shouldShowVideoRedDot() || TabGuideManager.getInstance().hasUnreadUpdate());
                }
                if (type != this.currentTab) {
                    if (type != 0 || preTab < 0) {
                        if (this.currentTab == 4) {
                            tabView.setIconImage(item.activeIconName, false);
                        } else {
                            tabView.setIconUrl(item.activeIconName, false);
                        }
                    } else {
                        if (this.currentTab == 4) {
                            String bgName = item.activeBgName;
                            tabView.icon.setImages(bgName, item.activeIconName, true);
                            tabView.startRingAnimation(false);
                        } else {
                            tabView.setIconImages(item.activeBgName, item.activeIconName);
                        }
                        tabView.setText(item.altLabel);
                    }
                    tabView.onThemeChange();
                } else if (this.currentTab == 4) {
                    tabView.setIconImage(item.activeIconName, true);
                } else {
                    tabView.setIconUrl(item.activeIconName, true);
                }
                if (!ResTools.isDayMode() || this.currentTab == 4) {
                    tabView.setTextColor(ResTools.getColor("default_gray50"));
                } else {
                    tabView.setTextColor(ResTools.getColor("constant_white50"));
                }
            }
        } else {
            // Selecting home while already on home resets the circle before restyling.
            if ((this.currentTab == 0) && (preTab == 0)) {
                ((ChannelTabView) getChildAt(indexOfTab(0))).reset();
            }
            // Regular mode: every tab returns to iconName and label in gray, and only the current
            // tab's icon is flagged true.
            for (int i = 0; i < this.tabs.size(); i++) {
                TabItem item = this.tabs.get(i);
                int type = item.tabType;
                ChannelTabView tabView = (ChannelTabView) getChildAt(indexOfTab(type));
                if (type != this.currentTab) {
                    tabView.setIconUrl(item.iconName, false);
                } else {
                    tabView.setIconUrl(item.iconName, true);
                }
                tabView.setText(item.label);
                tabView.onThemeChange();
                tabView.setTextColor(ResTools.getColor("default_gray50"));
            }
            // After leaving home (not on first selection), the home tab shows firstIconName with
            // iconName and altLabel instead of its plain label.
            if (this.currentTab != 0 && preTab >= 0) {
                int homeIndex = indexOfTab(0);
                TabItem channelItemInfo = this.tabInfoMap.get(0);
                ((ChannelTabView) getChildAt(homeIndex)).setIconImages(channelItemInfo.firstIconName, channelItemInfo.iconName);
                ((ChannelTabView) getChildAt(homeIndex)).setText(channelItemInfo.altLabel);
            }
        }
        // Home circle by transition: first selection sets firstIconName and altLabel; leaving home
        // scales the icon from 0 to 1 and pauses a running pulse; returning to home scales 1 to 0
        // and resumes a paused pulse. E.g. preTab 0 and currentTab 2 take the middle branch.
        int homeIndex = indexOfTab(0);
        TabItem channelItemInfo2 = this.tabInfoMap.get(0);
        ChannelBottomCircle circle = (ChannelBottomCircle) getChildAt(homeIndex);
        if (preTab < 0) {
            circle.setIconUrl(channelItemInfo2.firstIconName, true);
            circle.setText(channelItemInfo2.altLabel);
        } else if (preTab == 0 && this.currentTab != 0) {
            circle.animateIconScale(0.0f, 1.0f);
            // Animator pause and resume exist from API 19, so older devices leave the pulse
            // running.
            if (circle.pulseSet != null && circle.pulseSet.isRunning() && Build.VERSION.SDK_INT >= 19) {
                circle.pulseSet.pause();
            }
        } else if (this.currentTab == 0 && preTab != 0) {
            circle.animateIconScale(1.0f, 0.0f);
            if (Build.VERSION.SDK_INT >= 19 && circle.pulseSet != null && circle.pulseSet.isPaused()) {
                circle.pulseSet.resume();
            }
        }
        // Reapplies the stored theme offset with zero delta so tab 2's colors match the last
        // update.
        if (this.currentTab == 2) {
            updateThemeStyle(this.themeOffset, 0.0f, this.themeStyle);
        }
    }

    /**
     * True while the home circle's pulse is playing.
     */
    final boolean isPulsing() {
        View circle = getChildAt(indexOfTab(0));
        // False when the child at the home index is not a circle, e.g. when the list has no type 0
        // tab and the index falls back to 0.
        return circle instanceof ChannelBottomCircle && ((ChannelBottomCircle) circle).pulseSet != null && ((ChannelBottomCircle) circle).pulseSet.isRunning();
    }

    /**
     * Runs refreshTabs again for the current tab; posted after a click so the tabs settle once
     * the click has been handled.
     */
    static void refresh(InfoFlowChannelBottomView bottomView) {
        bottomView.refreshTabs(bottomView.currentTab);
    }

    public final void setTabHighlight(int tabType, boolean show) {
        int index = indexOfTab(tabType);
        // indexOfTab never returns a negative value, but an unknown type maps to 0, so the first
        // child's badge is the one changed.
        if (getChildCount() > index && index >= 0 && (getChildAt(index) instanceof ChannelTabView)) {
            ((ChannelTabView) getChildAt(index)).setBadgeVisible(show);
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            // Passing currentTab as the previous tab restyles as a reselection: on home this
            // resets the circle, and before any selection (-1) it takes the first-selection path.
            refreshTabs(this.currentTab);
            int index = indexOfTab(this.currentTab);
            if (index < getChildCount() && (getChildAt(index) instanceof ChannelTabView)) {
                ((ChannelTabView) getChildAt(index)).onThemeChange();
            }
            if (this.currentTab != 4) {
                setBackgroundColor(ResTools.getColor("default_white"));
            } else {
                setBackgroundColor(ResTools.getColor("infoflow_list_video_bottom_bg_color"));
            }
        }
    }

    @Override
    @TargetApi(16)
    public final void updateThemeStyle(float themeOffset, float themeOffsetDelta, int themeStyle) {
        // Stored for refreshTabs to reapply when tab 2 is current.
        this.themeOffset = themeOffset;
        this.themeStyle = themeStyle;
        if (this.currentTab != 4) {
            setBackgroundColor(ResTools.getTemporalColor(ResTools.getColor("default_white"), ResTools.getColor("infoflow_list_video_bottom_bg_color"), themeOffset));
        } else {
            setBackgroundColor(ResTools.getColor("infoflow_list_video_bottom_bg_color"));
        }
        // Tab alpha is 1 minus the video player's themeProgress, kept between 0.5 and 1; e.g. 0.3
        // gives 0.7, while 0.8 gives 0.2, which is raised to 0.5.
        float progress = Math.min(Math.max(1.0f - VideoPlayManager.VideoPlayerManager.getInstance().themeProgress, 0.5f), 1.0f);
        for (int i = 0; i < this.tabs.size(); i++) {
            ChannelTabView tabView = (ChannelTabView) getChildAt(indexOfTab(this.tabs.get(i).tabType));
            if (tabView != null) {
                tabView.setAlpha(progress);
            }
        }
    }
}
