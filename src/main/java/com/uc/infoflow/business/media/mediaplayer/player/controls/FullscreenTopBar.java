/*
 * Builds the full-screen player's top strip as one horizontal row: a weighted title, a play-list
 * button, a one-pixel divider, then network, battery and time views that start hidden. The bar
 * registers itself with the ContinuePlayManager singleton, and each play-list change shows or
 * hides the button and reloads the title from PlayerCallBackData. No colors are set at
 * construction; onThemeChanged looks them up by name in the current theme. The button's color name
 * also follows the state table: collectStates asks only for ExtendStatus, and initStates maps its
 * values to color names for view id 32.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.view.BatteryView;
import com.uc.infoflow.business.media.mediaplayer.view.MinWidthTextView;
import com.uc.infoflow.business.media.mediaplayer.view.NetworkView;

import java.util.List;

/**
 * 播放器头部
 */
public final class FullscreenTopBar extends BaseMediaPlayer implements ContinuePlayManager.PlayListDataChangedListener {
    /**
     * 播放列表按钮
     */
    MinWidthTextView playListButton;
    /**
     * 播放列表颜色
     */
    String playListTextColor;
    /**
     * 视频标题
     */
    public TextView titleView;
    /**
     * 头布局
     */
    public LinearLayout topBar;
    /**
     * 时间
     */
    public TextView timeView;
    /**
     * 电池
     */
    public BatteryView batteryView;
    /**
     * 网络信号
     */
    public NetworkView networkView;
    /**
     * 线条
     */
    private View divider;
    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new ControlClickListener(this);

    /**
     * Only builds and registers the views. Within this class the title text is set only in
     * notifyPlayListChanged, and every color waits for onThemeChanged.
     */
    public FullscreenTopBar(Context context, IObserver iObserver) {
        super(context, iObserver);

        // 尺寸
        Theme.getDimen(R.dimen.player_back_img_size);
        // The title's left and right margins come from the back-image dimensions.
        int marginLeft = (int) Theme.getDimen(R.dimen.player_back_image_left_margin);
        int marginRight = (int) Theme.getDimen(R.dimen.player_back_image_right_margin);
        int imageSize = (int) Theme.getDimen(R.dimen.player_top_bar_label_size);
        // timePadding is the right margin of the time view, which ends the row; padding is the
        // margin on both sides of each status view.
        int timePadding = (int) Theme.getDimen(R.dimen.player_top_bar_time_right_margin);
        int padding = (int) Theme.getDimen(R.dimen.player_top_bar_label_margin);

        // 头布局
        topBar = new RefreshOnAttachLayout(this, context);
        // Children are added in the order of the addView calls below, which is also their
        // left-to-right order in the row.
        topBar.setId(20);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        // 标题样式
        int textSize = (int) Theme.getDimen(R.dimen.player_top_title_menu_text_size);
        // 标题约束
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(marginLeft, 0, marginRight, 0);
        titleParams.gravity = Gravity.CENTER;
        // Weight 1 gives the title all spare width, pushing the play list button, divider and
        // status views to the right edge.
        titleParams.weight = 1;
        // 标题
        titleView = new TextView(context);
        // The theme dimension is used as a raw pixel size; COMPLEX_UNIT_PX stops the text view
        // from scaling it again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A single line is required for the marquee to scroll the title instead of wrapping it.
        titleView.setSingleLine();
        // A marquee only scrolls while the view holds focus, so the title is made focusable and
        // requestTitleFocus exists; scrolling stops after 6 repeats.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(6);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        topBar.addView(titleView, titleParams);


        // 菜单
        int minwidth = (int) Theme.getDimen(R.dimen.player_menu_width);
        int sidePadding = (int) Theme.getDimen(R.dimen.player_menu_padding);
        // 菜单约束
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The button fills the row's height, so its touch area spans the whole bar.
        menuParams.gravity = Gravity.CENTER;
        // 线条约束
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, textSize);
        dividerParams.gravity = Gravity.CENTER;
        // 播放列表
        playListTextColor = "constant_white";
        playListButton = new MinWidthTextView(context);
        // Id 32 must match forView(32) in initStates, which drives this button's color from the
        // extend status.
        playListButton.setId(32);
        playListButton.setPadding(sidePadding, 0, sidePadding, 0);
        playListButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Clicks go to the single ControlClickListener made when the field was initialized.
        playListButton.setOnClickListener(this.clickListener);
        playListButton.setMinWidth(minwidth);
        playListButton.setText(Theme.getString(R.string.media_player_play_list));
        topBar.addView(playListButton, menuParams);
        // 分隔线
        divider = new View(context);
        // One pixel wide and as tall as the title text size.
        LinearLayout.LayoutParams lvLayoutParams = new LinearLayout.LayoutParams(1, textSize);
        dividerParams.gravity = Gravity.CENTER;
        topBar.addView(divider, lvLayoutParams);

        // 播放器状态
        // 网络信号
        networkView = new NetworkView(context);
        // The network and battery icons are square, imageSize on each side.
        LinearLayout.LayoutParams networkParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        networkParams.setMargins(padding, 0, padding, 0);
        networkParams.gravity = Gravity.CENTER;
        topBar.addView(networkView, networkParams);
        // 电量
        batteryView = new BatteryView(context);
        LinearLayout.LayoutParams batteryParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        batteryParams.setMargins(padding, 0, padding, 0);
        batteryParams.gravity = Gravity.CENTER;
        topBar.addView(batteryView, batteryParams);
        // 时间
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER);
        timeView.setSingleLine();
        // The time view is as tall as the icons, so its centered text lines up with them.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageSize);
        timeParams.setMargins(padding, 0, timePadding, 0);
        timeParams.gravity = Gravity.CENTER;
        topBar.addView(timeView, timeParams);

        // The manager is a singleton and keeps this reference; adding the same listener again is
        // ignored.
        ContinuePlayManager.getInstance().addPlayListListener(this);
        // Network, battery and time views start hidden.
        this.networkView.setVisibility(View.GONE);
        this.batteryView.setVisibility(View.GONE);
        this.timeView.setVisibility(View.GONE);
    }

    /**
     * 主题变化
     */
    @Override
    public final void onThemeChanged() {
        // The theme is read at call time, so calling this again after a theme switch recolors the
        // whole bar.
        Theme theme = ThemeManager.getInstance().currentTheme;
        titleView.setTextColor(theme.getColor("constant_white"));
        // The play list color is looked up by name, so changing playListTextColor takes effect
        // only when this runs again.
        playListButton.setTextColor(theme.getColor(playListTextColor));
        // The divider gets a themed image, not a color.
        divider.setBackgroundDrawable(ResTools.getDrawable("player_bar_divider.png"));

        // The status views restyle themselves; this bar only passes the event on.
        networkView.onThemeChanged();
        batteryView.onThemeChanged();
        timeView.setTextColor(theme.getColor("constant_white"));

    }

    /**
     * 聚焦
     */
    public final void requestTitleFocus() {
        // Focus reaches the title only because the constructor made it focusable, in touch mode
        // too, so this also works after touch input.
        this.titleView.requestFocus();
    }

    /**
     * 收集状态
     */
    @Override
    protected final void collectStates(List list) {
        // Only ExtendStatus changes are collected, matching the status values used in initStates.
        list.add(MediaPlayerStateData.ExtendStatus.class);
    }

    /**
     * 初始化状态
     */
    @Override
    protected final void initStates(MediaPlayerStateData stateData) {
        // Extend status PlayList colors the view with id 32 "constant_yellow", and None colors it
        // "constant_white".
        stateData.forKey(32).inStates(MediaPlayerStateData.ExtendStatus.PlayList.value()).putData("constant_yellow").inStates(MediaPlayerStateData.ExtendStatus.None.value()).putData("constant_white");
        // The listener is added after the rules. ExtendStatus is the only dimension: PlayList has
        // mask 1 << 1 = 2 and None has mask 1 << 0 = 1, so exactly one rule matches while the
        // status has a value, and neither matches while it is 0.
        stateData.addDataChangedListener(new TitleColorListener(this));
    }

    /**
     * 处理消息
     */
    @Override
    public final boolean handleMessage(int i, Params params1, Params params2) {
        // Returns false, so no message is consumed by this bar.
        return false;
    }

    /**
     * 处理命令
     */
    @Override
    public final boolean processCommand(int i, Params params1, Params params2) {
        // Returns false, so no command is consumed by this bar.
        return false;
    }

    /**
     * 获取播放列表状态
     *
     * @param playListShow     播放列表是否多于一项
     * @param playListIdNotNul 是否还有下一项
     */
    @Override
    public final void notifyPlayListChanged(boolean playListShow, boolean playListIdNotNul) {
        // The button shows only when the list has more than one item; the has-next flag is not
        // used here. The title is refreshed on every list change.
        this.playListButton.setVisibility(playListShow ? View.VISIBLE : View.GONE);
        // The title is read from the PlayerCallBackData singleton on each change, so a new title
        // appears here only when the play list changes.
        titleView.setText(PlayerCallBackData.getInstance().mTitle);
    }
}
