/*
 * Runs the overlay of a small-window player, a FrameLayout with close, switch and play/pause
 * buttons, a loading spinner, and a bottom progress bar. State keys 50 to 53 equal the view ids
 * and map hover and play status to visibility and icons. ControlStateListener receives the
 * resulting data. Buffer callbacks from the shared PlayerCallBackData show the spinner until
 * playback is prepared and not buffering, and then call refresh. Commands 10 and 13 refresh the
 * overlay or reset the progress bar to zero.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.interfaces.IState;
import com.uc.infoflow.business.media.mediaplayer.player.controls.ProgressBarView;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.HoverStatus;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData.PlayStatus;
import com.uc.infoflow.business.media.mediaplayer.view.LoadingSpinnerView;

import java.util.List;

/**
 * 微型播放器的控制器
 * */
public final class MicroPlayerControls extends BaseMediaPlayer implements PlayerCallBackData.BufferChangedListener {

    /**
     * View ids 50 to 53 on the children match the state keys used in initStates.
     */
    public FrameLayout mContainer;
    private ImageView closeButton;
    private ImageView switchButton;
    private ImageView playButton;
    private LoadingSpinnerView loadingView;
    private ProgressBarView progressBar;

    /**
     * 默认使用"播放"图标，表示点击可以播放;
     * 使用"暂停"图标，表示点击可以暂停
     */
    String playIconName = "player_to_play_btn.png";

    /**
     * 悬浮状态图标状态
     */
    public static class IconState {
        /**
         * Read through isVisible.
         */
        private boolean visible;

        /**
         * Drawable name, which is null when built with the one-argument constructor.
         */
        public String iconName;

        public IconState(boolean visible) {
            this.visible = visible;
            this.iconName = null;
        }

        /**
         * The Boolean is unboxed on assignment, so a null visible throws NullPointerException.
         */
        public IconState(Boolean visible, String iconName) {
            this.visible = visible;
            this.iconName = iconName;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    public MicroPlayerControls(Context context, IObserver observer) {
        super(context, observer);

        // All sizes come from dimension resources, and the close icon size is reused for the
        // switch button.
        int closeIconSize = (int) Theme.getDimen(R.dimen.micro_player_close_icon_size);
        int iconSize = (int) Theme.getDimen(R.dimen.micro_player_icon_size);
        int progressHeight = (int) Theme.getDimen(R.dimen.player_simple_progress_height);

        mContainer = new FrameLayout(mContext);
        mContainer.setId(3);

        FrameLayout.LayoutParams parms;
        closeButton = new ImageView(mContext);
        closeButton.setId(50);
        parms = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        // Close sits at the top-right and switch at the top-left, both closeIconSize square.
        parms.gravity = Gravity.TOP | Gravity.RIGHT;
        mContainer.addView(closeButton, parms);
        closeButton.setOnClickListener(new CloseClickListener(this));

        switchButton = new ImageView(mContext);
        switchButton.setId(52);
        parms = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        parms.gravity = Gravity.TOP| Gravity.LEFT;
        mContainer.addView(switchButton, parms);
        switchButton.setOnClickListener(new MessageClickListener(this));

        playButton = new ImageView(mContext);
        playButton.setId(51);
        parms = new FrameLayout.LayoutParams(iconSize, iconSize);
        // The play button is centred. The spinner added next is also centred and is drawn above it
        // because it is added later.
        parms.gravity = Gravity.CENTER;
        mContainer.addView(playButton, parms);
        playButton.setOnClickListener(new ControlClickListener(this));

        loadingView = new LoadingSpinnerView(mContext);
        loadingView.setId(53);
        int loadingSize = (int) Theme.getDimen(R.dimen.mini_player_loading_size);
        parms = new FrameLayout.LayoutParams(loadingSize, loadingSize, Gravity.CENTER);
        mContainer.addView(loadingView, parms);

        progressBar = new ProgressBarView(mContext);
        parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressHeight);
        // The progress bar spans the full width at the bottom with a fixed height.
        parms.gravity = Gravity.BOTTOM;
        mContainer.addView(progressBar, parms);

        // Registration happens at the end of the constructor, so loadingView exists before any
        // buffer callback can use it.
        PlayerCallBackData.getInstance().addBufferChangedListener(this);
    }

    @Override
    public boolean handleMessage(int msgId, Params args, Params rets) {
        // No message is handled, and the result is always false.
        return false;
    }

    @Override
    public boolean processCommand(int cmdId, Params args, Params rets) {
        boolean result = true;
        switch(cmdId){
            // Command 10 redraws through refresh and command 13 sets the progress to 0. Both
            // return true, and every other id returns false.
            case 10:
                refresh();
                break;
            case 13:
                if (progressBar != null) {
                    progressBar.setPercent(0);
                }
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    protected void collectStates(List states) {
        // These two state classes are the dimensions combined in initStates.
        states.add(MediaPlayerStateData.HoverStatus.class);
        states.add(MediaPlayerStateData.PlayStatus.class);
    }

    @Override
    protected void initStates(MediaPlayerStateData stateData) {
        // Close (50) shows only while hovering, in any play status. Switch (52) uses
        // ExtendVisibilityState while hovering and hides otherwise. Play/pause (51) hides without
        // hover; with hover it shows the play icon when paused and the pause icon otherwise. The
        // spinner (53) hides when paused and uses TitleVisibilityState otherwise.
        stateData
                // 关闭按钮的状态
                .forKey(50)
                .inStates(HoverStatus.HoverOn.value(), PlayStatus.ALL)
                .putData(new IconState(true))
                .inStates(HoverStatus.HoverOff.value(), PlayStatus.ALL)
                .putData(new IconState(false))
                // 切换按钮的状态
                .forKey(52)
                .inStates(HoverStatus.HoverOn.value(), PlayStatus.ALL)
                .putData(new ExtendVisibilityState(this))
                .inStates(HoverStatus.HoverOff.value(), PlayStatus.ALL)
                .putData(new IconState(false))
                // 播放暂停按钮的状态
                .forKey(51)
                .inStates(HoverStatus.HoverOff.value(), PlayStatus.ALL)
                .putData(new IconState(false))
                .inStates(HoverStatus.HoverOn.value(), PlayStatus.Paused.value())
                .putData(new IconState(true, "player_to_play_btn.png"))
                .inStates(HoverStatus.HoverOn.value(), ~PlayStatus.Paused.value())
                .putData(new IconState(true, "player_to_pause_btn.png"))
                // 小窗口"缓冲状态"的状态
                .forKey(53)
                .inStates(HoverStatus.ALL, PlayStatus.Paused.value())
                .putData(new IconState(false))
                .inStates(HoverStatus.ALL, ~PlayStatus.Paused.value())
                .putData(new TitleVisibilityState(this))
            ;
        // ControlStateListener receives the data chosen for each key when the states change.
        stateData.addDataChangedListener(new ControlStateListener(this));
    }

    @Override
    public void notifyStateChanged(Class stateClass, IState oldState, IState newState) {
        // Delegates straight to the base class with the same arguments.
        super.notifyStateChanged(stateClass, oldState, newState);
    }

    @Override
    public void onThemeChanged() {
        closeButton.setBackgroundDrawable(ResTools.getDrawable("player_micro_close.png"));
        switchButton.setBackgroundDrawable(ResTools.getDrawable("player_micro_switch.png"));
        // The play button uses playIconName, which starts as the play icon.
        playButton.setBackgroundDrawable(ResTools.getDrawable(playIconName));
        progressBar.onThemeChanged();
    }

    /**
     * 通知缓冲状态变化
     * @param isPrepared 是否已经进入Prepared状态
     * @param isBuffering 是否处于缓冲状态
     * @param percent 缓冲百分比
     * @param netSpeed 网络下载速度
     */
    @Override
    public void notifyBufferChanged(boolean isPrepared, boolean isBuffering,
            int percent, int netSpeed) {
        // When playback is prepared and not buffering, the spinner is hidden and refresh runs.
        // percent and netSpeed are not read.
        if(isPrepared && !isBuffering){
            loadingView.setVisibility(View.GONE);
            refresh();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

    }
}
