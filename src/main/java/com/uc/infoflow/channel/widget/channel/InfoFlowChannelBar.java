/*
 * Builds the channel title bar: a hidden entry for a configured extra channel, a tab strip that
 * takes the free width, and a manage button with an update tip. Taps on the manage button send
 * action 201 to the observer. Actions from the tab strip come through handleAction, which uses
 * scroll ratio events to rotate the manage icon and forwards all other events. updateChannels
 * refreshes the tabs and their tip dots from the tips model. The tab strip must exist before the
 * add button is built and before the first theme pass, because both use it.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.business.ParamUtil;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.qiqu.config.ChannelParser;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.SlideController;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.channel.tabbar.ChannelTabBar;
import com.uc.infoflow.channel.widget.channel.tabbar.TipsDataListener;

import java.util.List;

public class InfoFlowChannelBar extends LinearLayout implements android.view.View.OnClickListener, WindowSwipeHelper.IScrollable, IUiObserver {
    private ImageView manageIcon;
    ImageView tipIcon;
    public ChannelTabBar tabStrip;
    public FadeEdgeLayout addButton;
    /**
     * Last scroll ratio applied to the manage icon, used to skip repeated rotations.
     */
    private float lastRotation = 0.0F;
    /** Whether the tabs follow the channel pages while they slide. */
    public boolean followSlide = true;

    protected IUiObserver observer;
    /**
     * Entry for the extra channel: an icon and a title read from the "qiqu_tabbar_entrance"
     * parameter.
     */
    LinearLayout addContainer;
    private NetImageWrapper channelIcon;
    private TextView channelTitle;

    public InfoFlowChannelBar(Context context, List list, int tabIndex, IUiObserver observer) {
        super(context);

        this.observer = observer;

        setOrientation(HORIZONTAL);

        addContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ResTools.dpToPxI(3.0F);
        layoutParams.rightMargin = ResTools.dpToPxI(5.0F);
        addView(addContainer, layoutParams);
        ChannelParser.ActivityInfo channelInfo = ChannelParser.parseHeader(ParamUtil.getParam("qiqu_tabbar_entrance"));
        // When parsing yields no info, a title from resources and a built-in icon address are used
        // instead, so the entry always has both.
        if (channelInfo == null) {
            channelInfo = new ChannelParser.ActivityInfo();
            channelInfo.title = ResTools.getUCString(R.string.qiqu_channel_name);
            channelInfo.iconUrl = "http://img.example/channel_icon.png";
        }
        channelIcon = new NetImageWrapper(getContext());
        channelIcon.setImageUrl(channelInfo.iconUrl);
        layoutParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(26.0F), ResTools.dpToPxI(26.0F));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addContainer.addView(channelIcon, layoutParams);
        channelTitle = new TextView(getContext());
        channelTitle.setText(channelInfo.title);
        // The size is already converted to pixels, so the unit must be COMPLEX_UNIT_PX.
        channelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0F));
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addContainer.addView(channelTitle, layoutParams);
        addContainer.setOnClickListener(new ActionClickListener(this));
        // setTabVisible in ChannelBarContainer shows it.
        addContainer.setVisibility(View.GONE);
        // initTabStrip must run before initAddButton, which hooks the strip's fade-edge listener,
        // and before onThemeChanged, which calls the strip directly.
        initTabStrip(context, list, tabIndex);
        initAddButton();
        onThemeChanged();
    }

    public void initTabStrip(Context context, List list, int tabIndex) {
        tabStrip = new ChannelTabBar(context, list, this, tabIndex);
        tabStrip.selectTab(tabIndex);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the strip take whatever width the entry and the add button leave.
        layoutParams.weight = 1.0F;
        addView(tabStrip, layoutParams);
    }

    public void initAddButton() {
        addButton = new FadeEdgeLayout(getContext());
        int manageIconSize = ResTools.getDimenInt(R.dimen.iflow_channeledit_add_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(manageIconSize, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = ResTools.getDimenInt(R.dimen.iflow_channeledit_add_margin_right);

        manageIcon = new ImageView(getContext());
        // Id 1 is the anchor that the tip icon's ALIGN_TOP and ALIGN_RIGHT rules refer to below.
        manageIcon.setId(1);
        manageIcon.setOnClickListener(this);

        addButton.setOnClickListener(this);
        // The strip reports fade-edge changes to the add button, which then draws or skips its
        // fade edge.
        tabStrip.mFadeEdgeListener = addButton;

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(manageIconSize, manageIconSize);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        addButton.addView(manageIcon, rl);

        tipIcon = new ImageView(getContext());

        int tipIconSize = (int) ResTools.getDimen(R.dimen.iflow_channellist_title_add_tip_view_size);
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(tipIconSize, tipIconSize);
        rl2.addRule(RelativeLayout.ALIGN_TOP, 1);
        rl2.addRule(RelativeLayout.ALIGN_RIGHT, 1);
        // Margins of one tip size move the tip inward from the icon's top-right corner.
        rl2.rightMargin = tipIconSize;
        rl2.topMargin = tipIconSize;
        // Starts invisible, so it still holds its place; hideTipIcon later removes it with GONE.
        tipIcon.setVisibility(View.INVISIBLE);
        addButton.addView(tipIcon, rl2);

        addView(addButton, layoutParams);
    }

    /**
     * Replaces the tabs, then syncs each dot-indicator tab with the tips model, using the id kept
     * in its timestamp field. A tab with a pending tip shows its dot, unless it is the selected
     * tab: that tab's dot is hidden and its tip state is set to "n". A tab without a tip hides its
     * dot. For index 2, a tab with a tip at position 2 hides its dot, while a tab with a tip at 0
     * shows it. Each of these tabs then gets a new TipsDataListener, kept as its tag and
     * registered with the model.
     */
    public final void updateChannels(List list, int index) {
        this.tabStrip.setTabs(list, index);
        long selected = index;
        ChannelTabBar tabStrip = this.tabStrip;
        for (View view : (List<View>) tabStrip.getTabViews()) {
            if (view instanceof DotIndicatorView) {
                long channelId = ((DotIndicatorView) view).timestamp;
                if (InfoFlowChannelTipsModel.hasTip(channelId)) {
                    if (tabStrip.getTabViews().indexOf(view) == index) {
                        ((DotIndicatorView) view).setDotVisible(false);
                        InfoFlowChannelTipsModel.updateTipState("n", Long.valueOf(channelId));
                    } else {
                        ((DotIndicatorView) view).setDotVisible(true);
                    }
                } else {
                    ((DotIndicatorView) view).setDotVisible(false);
                }
                TipsDataListener tipsListener = new TipsDataListener(tabStrip, channelId, view);
                view.setTag(tipsListener);
                InfoFlowChannelTipsModel.addListener(tipsListener);
            }
        }
    }

    public final void hideTipIcon() {
        tipIcon.setVisibility(View.GONE);
    }

    /**
     * Reloads the manage icon, tip image and title color for the current theme; a missing manage
     * drawable leaves the old image in place.
     */
    public void onThemeChanged() {
        tabStrip.onThemeChanged();
        if (manageIcon != null) {
            manageIcon.setBackgroundColor(0);
            BitmapDrawable drawable = (BitmapDrawable) ResTools.getXxhdpiDrawable("channel_manager_icon.png", "default_grayblue");
            if (drawable != null) {
                ResTools.setImageViewDrawable(manageIcon, drawable);
            }
        }
        if (tipIcon != null) {
            tipIcon.setImageDrawable(ResTools.getDrawable("update_tip.png"));
        }
        if (channelTitle != null) {
            channelTitle.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (channelIcon != null) {
            channelIcon.onThemeChange();
        }
    }

    public final void setTabIndex(int index) {
        tabStrip.setSelectedChild(index);
    }

    public final void setCurrentTab(int pageIndex) {
        tabStrip.selectTab(pageIndex);
    }

    /**
     * Passes the target first and the source second to the strip.
     */
    public final void notifyTabMoved(int from, int to) {
        tabStrip.onTabSelected(to, from);
    }

    /**
     * Uses the same strip call as notifyTabMoved, with the pixel offset in the second slot.
     */
    public final void notifyTabScrolled(int targetPage, int pixelOffset) {
        tabStrip.onTabSelected(targetPage, pixelOffset);
    }

    @Override
    public void onClick(View view) {
        // Both the icon and its surrounding layout listen, so a tap on either sends action 201
        // with no params.
        if (view == manageIcon || view == addButton) {
            observer.handleAction(201, null, null);
        }
    }

    /**
     * Reads the index before selecting, so the indicator can animate from the old tab to the new
     * one; when immediately is false, only the selection changes.
     */
    public final void setTabAnimated(int targetTab, boolean immediately) {
        SlideController slideController = tabStrip;
        int curIndex = slideController.getSelectedIndex();
        tabStrip.selectTab(targetTab);
        if (immediately) {
            slideController.animateIndicator(targetTab, curIndex);
        }
    }

    @Override
    public boolean isLeftEdge() {
        return false;
    }

    /**
     * Action 222 is consumed here: the manage icon turns by -380 times the scroll ratio, rounded,
     * so a ratio of 0.5 gives -190 degrees. Rotation is skipped while the icon has no width, and
     * when the ratio equals the last one applied. Every other action goes to the observer, and its
     * answer is returned.
     */
    @Override
    public boolean handleAction(int eventId, Params params, Params result) {
        boolean eventConsumed;
        switch (eventId) {
            case 222:
                // Requires params holding a Float under SCROLL_RATIO.
                float scrollOffset = (Float) params.get(ParamKeys.SCROLL_RATIO);
                if (manageIcon != null && manageIcon.getWidth() > 0 && scrollOffset != this.lastRotation) {
                    ViewHelper.setRotation(manageIcon, -Math.round(380.0F * scrollOffset));
                    this.lastRotation = scrollOffset;
                }
                eventConsumed = true;
                break;
            default:
                eventConsumed = false;
                break;
        }
        return eventConsumed ? true : observer.handleAction(eventId, params, result);
    }

    public static int getTitleHeight() {
        return ResTools.getDimenInt(R.dimen.infoflow_channel_title_height);
    }

    public static int getFadeEdgeColor() {
        return ResTools.getColor("default_gray10");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gives the strip the bar's width once, the first time layout finds it unset.
        if (tabStrip.viewWidth == 0) {
            tabStrip.viewWidth = getMeasuredWidth();
        }
    }

    public static final class ScrollRange {
        public int startIndex;
        public int endIndex;
    }

    /**
     * Holds the manage icon and the tip, and paints a fade edge behind them only while the current
     * theme type is 2 and the tab strip has turned fading on.
     */
    public final class FadeEdgeLayout extends RelativeLayout implements InfoflowChannelTitleFadeEdge.IFadeEdgeListener {
        private boolean fadeEdgeEnabled;
        private InfoflowChannelTitleFadeEdge fadeEdge;

        public FadeEdgeLayout(Context context) {
            super(context);
        }

        @Override
        protected final void dispatchDraw(Canvas canvas) {
            if (ThemeManager.getInstance().currentTheme.themeType == 2 && fadeEdgeEnabled) {
                // Built on first use with type 2 and with the fade color read at that moment.
                if (fadeEdge == null) {
                    fadeEdge = new InfoflowChannelTitleFadeEdge(this);
                    fadeEdge.mType = 2;
                    fadeEdge.color = getFadeEdgeColor();
                }
                fadeEdge.draw(canvas, getWidth(), getHeight());
            }
            // Children are drawn after the edge, so they stay on top of it.
            super.dispatchDraw(canvas);
        }

        @Override
        public final void fadeEdgeEnabledChanged(boolean enabled) {
            this.fadeEdgeEnabled = enabled;
        }
    }
}
