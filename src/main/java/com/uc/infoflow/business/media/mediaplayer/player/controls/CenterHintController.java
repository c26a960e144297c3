/*
 * Runs the player's centre overlay, a FrameLayout holding a resume/pause image, a loading view, a
 * seek hint made of an icon and a label, and a guide view. The constructor registers the
 * controller with the shared PlayerCallBackData for buffer and seek-position callbacks. Buffer
 * callbacks show the loading view with a percentage and status text. User seeks show a forward or
 * rewind icon with the target time and may ask the observer whether to show the guide. State key 5
 * is resolved from play and hover status into a HintState, which IconStateListener receives.
 * showOnly keeps at most one child visible, not counting the guide, whose visibility it never
 * touches.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.guide.GuideBase;
import com.uc.infoflow.business.guide.GuideFactory;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData.BufferChangedListener;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData.PosChangedListener;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.HoverStatus;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.PlayStatus;
import com.uc.infoflow.business.media.mediaplayer.view.LoadingView;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.webview.export.utility.Utils;

import java.util.List;

/**
 * 平时屏幕中间展示的提示图标控制器
 * */
public final class CenterHintController extends BaseMediaPlayer implements
                                        BufferChangedListener, PosChangedListener {

    private final int displayMode = 0x01;
    /**
     * Drawable name last set on the seek hint. It stays null until a user seek sets it, and
     * onThemeChanged reapplies it afterwards.
     */
    private String currentHintIcon;

    /**
     * Children are added in this order: hint image, loading view, seek hint, guide view.
     */
    public FrameLayout mContainer;
    ImageView hintImage;
    private LoadingView hintView;
    private IconLabelView centerHint;
    private GuideBase guideView;
    /**
     * Selects the dimension set used by relayoutForDisplayStatus. Assigning it does not relayout
     * by itself; relayoutForDisplayStatus has to be called.
     */
    public MediaPlayerStateData.DisplayStatus displayStatus = MediaPlayerStateData.DisplayStatus.MiniScreen;
    /**
     * Drawable name that onThemeChanged applies to hintImage.
     */
    String defaultHintIcon;

    public CenterHintController(Context context, IObserver observer) {
        super(context, observer);

        mContainer = new FrameLayout(mContext);
        mContainer.setId(4);

        hintImage = new ImageView(mContext);
        defaultHintIcon = "icon_video_resume.png";
        // The id 5 is the same number as the state key configured in initStates.
        hintImage.setId(5);
        hintImage.setVisibility(View.GONE);
        hintImage.setOnClickListener(new HintClickListener(this));
        hintImage.setVisibility(View.GONE);
        mContainer.addView(hintImage);

        // Field initializers have already run at this point, so displayStatus is MiniScreen and
        // the loading view is always built with false.
        hintView = new LoadingView(mContext, (this.displayStatus == MediaPlayerStateData.DisplayStatus.FullScreen ? true : false));
        hintView.setVisibility(View.GONE);
        mContainer.addView(hintView);

        centerHint = new IconLabelView(mContext);
        mContainer.addView(centerHint);

        // This call must come after hintImage, hintView and centerHint exist, because it sets
        // their layout params.
        relayoutForDisplayStatus();

        // 引导视图，水平居中显示
        guideView = GuideFactory.createGuide(mContext, 4);
        View guide = guideView.getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The top margin is half the screen width in pixels. For example, a 1080-pixel-wide screen
        // gives a 540-pixel margin.
        params.topMargin = SystemContextHolder.AppContext.getDisplayMetrics().widthPixels / 2;
        mContainer.addView(guide, params);

        // The listeners are added to the shared singleton, so callbacks can arrive as soon as the
        // constructor returns.
        PlayerCallBackData.getInstance().addPosChangedListener((PosChangedListener) this);
        PlayerCallBackData.getInstance().addBufferChangedListener((BufferChangedListener) this);
    }

    @Override
    public boolean handleMessage(int msgId, Params args, Params rets) {
        // No message is handled, and the result is always false.
        return false;
    }

    @Override
    public boolean processCommand(int cmdId, Params args, Params rets) {
        // The switch has only a default branch, so every command id yields false.
        boolean result = true;
        switch(cmdId){
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    protected void collectStates(List states) {
        // These two state classes are the dimensions that the rows in initStates combine.
        states.add(MediaPlayerStateData.PlayStatus.class);
        states.add(MediaPlayerStateData.HoverStatus.class);
    }

    /**
     * 悬浮状态图标状态
     */
    public static final class HintState {
        /**
         * Whether the view for the key should be shown.
         */
        public boolean visible;
        /**
         * Drawable name to use for that view.
         */
        public String iconName;

        HintState(boolean visible, String iconName) {
            this.visible = visible;
            this.iconName = iconName;
        }
    }
    @Override
    protected void initStates(MediaPlayerStateData stateData) {

        // For key 5, a paused player shows the resume icon whether or not the pointer hovers. When
        // not paused, the pause icon shows only while hovering and the view is hidden otherwise.
        // The rows use the bitwise complement of the Paused value for the not-paused case.
        stateData
                // 中心区域暂停/播放按钮的状态
                .forKey(5)
                .inStates(PlayStatus.Paused.value(), HoverStatus.HoverOn.value())
                .putData(new HintState(true, "icon_video_resume.png"))
                .inStates(PlayStatus.Paused.value(), HoverStatus.HoverOff.value())
                .putData(new HintState(true, "icon_video_resume.png"))
                .inStates(~PlayStatus.Paused.value(), HoverStatus.HoverOff.value())
                .putData(new HintState(false, "icon_video_resume.png"))
                .inStates(~PlayStatus.Paused.value(), HoverStatus.HoverOn.value())
                .putData(new HintState(true, "icon_video_pause.png"))
            ;

        // IconStateListener receives the HintState chosen for the current combination of states.
        stateData.addDataChangedListener(new IconStateListener(this));
    }

    @Override
    public void onThemeChanged() {
        Theme resTools = ThemeManager.getInstance().theme;
        // The icon is reloaded from the current theme on every theme change.
        hintImage.setImageDrawable(resTools.getDrawable(defaultHintIcon));
        hintView.onThemeChanged();
        centerHint.onThemeChange();
        // The seek hint icon is reapplied only after a seek has set currentHintIcon. Before that,
        // the seek hint has no icon to refresh.
        if (!TextUtils.isEmpty(currentHintIcon)) {
            centerHint.setIcon(ResTools.getDrawable(currentHintIcon));
        }
        guideView.onThemeChange();
    }

    /**
     * Reads full-screen or mini dimension resources according to displayStatus, then replaces the
     * layout params of every centre view except the guide. hintImgRightMargin reads the same
     * resource in both branches.
     */
    public final void relayoutForDisplayStatus() {
        int playBtnSize;
        int hintImgSize;
        int hintMargin;
        int hintImgRightMargin;
        int hintTextSize;
        int hintTextWidth;
        int hintHeight;

        if (this.displayStatus == MediaPlayerStateData.DisplayStatus.FullScreen) {
            playBtnSize = (int) Theme.getDimen(R.dimen.player_center_play_btn_size);
            hintImgSize = (int) Theme.getDimen(R.dimen.player_center_hint_img_size);
            hintMargin = (int) Theme.getDimen(R.dimen.player_center_hint_margin);
            hintImgRightMargin = (int) Theme.getDimen(R.dimen.player_center_hint_img_right_margin);
            hintTextSize = (int) Theme.getDimen(R.dimen.player_center_hint_text_szie);
            hintTextWidth = (int) Theme.getDimen(R.dimen.player_center_hint_text_width);
            hintHeight = (int) Theme.getDimen(R.dimen.player_center_hint_height);
        } else {
            playBtnSize = (int) Theme.getDimen(R.dimen.mini_player_center_play_btn_size);
            hintImgSize = (int) Theme.getDimen(R.dimen.mini_player_center_hint_img_size);
            hintMargin = (int) Theme.getDimen(R.dimen.mini_player_center_hint_margin);
            hintImgRightMargin = (int) Theme.getDimen(R.dimen.player_center_hint_img_right_margin);
            hintTextSize = (int) Theme.getDimen(R.dimen.mini_player_center_hint_text_szie);
            hintTextWidth = (int) Theme.getDimen(R.dimen.mini_player_center_hint_text_width);
            hintHeight = (int) Theme.getDimen(R.dimen.mini_player_center_hint_height);
        }

        FrameLayout.LayoutParams sParams = new FrameLayout.LayoutParams(playBtnSize, playBtnSize);
        sParams.gravity = Gravity.CENTER;
        // The square resume/pause image is centred and sized to playBtnSize.
        hintImage.setLayoutParams(sParams);

        FrameLayout.LayoutParams hParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hParams.gravity = Gravity.CENTER;
        hintView.setLayoutParams(hParams);

        LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(hintImgSize, hintImgSize);
        iParams.leftMargin = hintMargin;
        iParams.rightMargin = hintImgRightMargin;
        iParams.gravity = Gravity.CENTER;
        // Inside the seek hint, the icon gets hintMargin on its left and hintImgRightMargin
        // between itself and the label.
        centerHint.icon.setLayoutParams(iParams);

        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tParams.rightMargin = hintMargin;
        tParams.gravity = Gravity.CENTER;
        // The label gets a minimum width and a right margin of hintMargin. Its text size uses the
        // pixel unit, matching the pixel value cast from the dimension.
        centerHint.label.setMinWidth(hintTextWidth);
        centerHint.label.setLayoutParams(tParams);
        centerHint.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);

        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, hintHeight);
        fParams.gravity = Gravity.CENTER;
        centerHint.setLayoutParams(fParams);

    }

    /**
     * 根据缓冲状态显示提示
     * @param isPrepared 是否已经进入Prepared状态
     * @param isBuffering 是否正处于缓冲状态
     * @param percent 缓冲百分比
     * @param netSpeed 网络下载速度
     */
    @Override
    public void notifyBufferChanged(boolean isPrepared, boolean isBuffering, int percent, int netSpeed) {
        // When playback is prepared and not buffering, the loading view is hidden and refresh
        // restores the normal view. Any other combination shows only the loading view.
        if (isPrepared && !isBuffering) {
            hideView(hintView);
            refresh();
        } else {
            showOnly(hintView);

            // The percentage shown is at least 1. For example, 0 or -5 display as 1, while 37
            // displays as 37.
            if (percent <= 1) {
                percent = 1;
            }
            hintView.showPercentage(String.valueOf(percent));
            String status = "";
            // Before preparation, the text is the preparing string. After preparation it is the
            // formatted speed, or an empty string when netSpeed is negative.
            if (isPrepared) {
                if (netSpeed >= 0) {
                    status = MyVideoUtil.formatSpeed(netSpeed);
                }
            } else {
                status = Theme.getString(R.string.player_video_is_preparing);
            }
            hintView.showLoadingText(status);
        }

    }

    /**
     * 根据seek 状态提示
     * @param displayChanged 显示状态是否改变
     * @param isForward 是否快进
     * @param duration 视频时长
     * @param seekPos 跳转到的时间点
     * @param fromUser 本次跳转是否由用户手工操作产生
     */
    @Override
    public void notifySeekPosChanged(boolean seekable, boolean displayChanged, boolean isForward, int duration,
                                     int seekPos, boolean fromUser) {

        // Only user-initiated seeks on media with a positive duration change the view. The
        // seekable argument is not read.
        if (duration > 0 && fromUser) {
           // While the seek display is active, only the seek hint shows, with the direction icon
           // and the target time. When it ends, refresh hides the seek hint again.
           if(displayChanged){
                showOnly(centerHint);
                Theme resTools = ThemeManager.getInstance().theme;
                if(isForward){
                    currentHintIcon = "player_hint_area_ff.png";
                } else {
                    currentHintIcon = "player_hint_area_rew.png";
                }
                Drawable image = resTools.getDrawable(currentHintIcon);
                centerHint.setIcon(image);
                String seekTime = Utils.timeFormat(seekPos);
                centerHint.setText(seekTime);

                // 询问应用层是否需要显示引导
                if (guideView != null) {
                    // The observer answers through rets under PlayerParamKeys.DATA. The guide
                    // shows only when that value is Boolean true; a missing value or any other
                    // value leaves it hidden. rets is recycled in both cases.
                    Params rets = Params.obtain();
                    observer.handleMessage(10053, null, rets);
                    if (rets.get(PlayerParamKeys.DATA) instanceof Boolean
                            && (Boolean) rets.get(PlayerParamKeys.DATA)) {
                        guideView.show(null);
                    }
                    rets.recycle();
                }
            } else {
                refresh();
            }
        }
    }

    @Override
    public void refresh() {
        // The base refresh runs first, and then the seek hint is always hidden.
        super.refresh();
        hideView(centerHint);
    }

    /**
     * 仅展示某个指定的View
     */
    private void showOnly(final View viewToShow) {
        // Every child except the guide view is set to GONE unless it is viewToShow. If viewToShow
        // is not a child, all non-guide children are hidden.
        int childCount = mContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = mContainer.getChildAt(i);
            if (guideView != null && v == guideView.getView()) {
                continue;
            }
            v.setVisibility(viewToShow == v ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏一个View
     */
    private static void hideView(final View view) {
        // A null view is ignored.
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }
}
