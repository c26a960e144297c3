/*
 * Builds the bottom control row of the fullscreen player: elapsed time, a seek bar filling the
 * remaining width, duration, a danmaku toggle and an exit button. The constructor registers the
 * bar with PlayerCallBackData for position and availability callbacks, and with
 * ContinuePlayManager for playlist changes. Position callbacks drive the seek bar on a 0–1000
 * scale and update the time labels, while availability decides whether seeking is enabled. Danmaku
 * state under key 18 becomes true or false and reaches a StateChangeListener, and
 * updateDanmakuIcon draws the icon from danmakuOn. Colours and icons appear only once
 * onThemeChanged runs.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.BaseMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;
import com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.view.PlayerSeekBar;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.webview.export.utility.Utils;

import java.util.List;

public final class FullscreenBottomBar extends BaseMediaPlayer implements PlayerCallBackData.AvailableListener, PlayerCallBackData.PosChangedListener, ContinuePlayManager.PlayListDataChangedListener {
    public LinearLayout bottomBar;
    private TextView elapsedText;
    private PlayerSeekBar seekBar;
    private TextView durationText;
    private ImageView danmakuButton;
    private ImageView exitButton;
    private LinearLayout controlRow;
    /**
     * danmakuOn starts true; updateDanmakuIcon shows the on icon for true and the off icon for
     * false.
     */
    boolean danmakuOn;
    private SeekBar.OnSeekBarChangeListener seekListener;
    private View.OnClickListener clickListener;

    public FullscreenBottomBar(Context context, IObserver observer) {
        super(context, observer);
        this.danmakuOn = true;
        Theme theme = ThemeManager.getInstance().theme;
        theme.getDimen(R.dimen.player_bottom_img_label_size);
        theme.getDimen(R.dimen.player_bottom_img_label_margin);
        this.bottomBar = new LinearLayout(this.mContext);
        this.bottomBar.setId(22);
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // bar are consumed here instead of reaching views behind it.
        this.bottomBar.setOnClickListener(null);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) theme.getDimen(R.dimen.player_bottom_bar_inner_height));
        this.controlRow = new LinearLayout(this.mContext);
        this.bottomBar.addView(this.controlRow, bottomParams);
        this.elapsedText = new TextView(this.mContext);
        float textSizeValue = theme.getDimen(R.dimen.player_bottom_bar_time_size);
        // One params object serves both time labels, and its fixed width keeps the seek bar's
        // width steady as the time text changes length.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int) theme.getDimen(R.dimen.player_bottom_time_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        // The size is taken as raw pixels, and the text is centred.
        this.elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue);
        this.elapsedText.setGravity(Gravity.CENTER);
        this.controlRow.addView(this.elapsedText, textParams);
        this.seekBar = new PlayerSeekBar(this.mContext);
        this.seekBar.setThumbOffset(0);
        // A max of 1000 makes progress a per-mille of the duration, matching the factor used in
        // notifySeekPosChanged.
        this.seekBar.setMax(1000);
        this.seekBar.setProgress(0);
        // Seeking stays off until notifyAvailable reports canSeek.
        this.seekBar.setEnabled(false);
        // seekListener and clickListener are assigned only in onInitialized, so it must have run
        // before these lines for the views to receive listeners.
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekParams.gravity = Gravity.CENTER_VERTICAL;
        // With weight 1 the seek bar takes the row width left over after the fixed-width labels
        // and icons.
        seekParams.weight = 1.0f;
        this.controlRow.addView(this.seekBar, seekParams);
        this.durationText = new TextView(this.mContext);
        this.durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue);
        this.durationText.setGravity(Gravity.CENTER);
        this.controlRow.addView(this.durationText, textParams);
        int s = (int) theme.getDimen(R.dimen.player_bottom_bar_label_icon_size);
        this.danmakuButton = new ImageView(this.mContext);
        this.danmakuButton.setId(34);
        this.danmakuButton.setOnClickListener(this.clickListener);
        LinearLayout.LayoutParams danmakuParams = new LinearLayout.LayoutParams(s, s);
        danmakuParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.danmakuButton, danmakuParams);
        // GONE rather than INVISIBLE, so when danmaku is off for the channel the button takes no
        // space and the exit button moves up next to the duration.
        if (!ChannelUtils.isVideoDanmakuEnabled()) {
            this.danmakuButton.setVisibility(View.GONE);
        }
        this.exitButton = new ImageView(this.mContext);
        this.exitButton.setId(31);
        this.exitButton.setOnClickListener(this.clickListener);
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(s, s);
        int margin = (int) theme.getDimen(R.dimen.player_bottom_exit_fullscreen_padding);
        exitParams.leftMargin = margin;
        exitParams.rightMargin = margin;
        exitParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.exitButton, exitParams);
        PlayerCallBackData.getInstance().addPosChangedListener((PlayerCallBackData.PosChangedListener) this);
        PlayerCallBackData.getInstance().addAvailableListener((PlayerCallBackData.AvailableListener) this);
        ContinuePlayManager.getInstance().addPlayListListener(this);
    }

    /**
     * Neither handleMessage nor processCommand handles anything; both return false for every
     * input.
     */
    @Override
    public final boolean handleMessage(int id, Params params, Params ext) {
        return false;
    }

    @Override
    public final boolean processCommand(int command, Params params, Params ext) {
        return false;
    }

    @Override
    protected final void collectStates(List list) {
        list.add(MediaPlayerStateData.DanmakuStatus.class);
    }

    @Override
    protected final void initStates(MediaPlayerStateData stateData) {
        // Under key 18 the DanmakuEnable state stores true and DanmakuDisable stores false;
        // changes go to a StateChangeListener built for this bar.
        stateData.forKey(18).inStates(MediaPlayerStateData.DanmakuStatus.DanmakuEnable.value()).putData(true).inStates(MediaPlayerStateData.DanmakuStatus.DanmakuDisable.value()).putData(false);
        stateData.addDataChangedListener(new StateChangeListener(this));
    }

    @Override
    public final void onThemeChanged() {
        Theme theme = ThemeManager.getInstance().theme;
        this.elapsedText.setTextColor(theme.getColor("constant_white"));
        this.seekBar.onThemeChanged();
        this.durationText.setTextColor(theme.getColor("constant_white"));
        this.exitButton.setImageDrawable(ResTools.getXxhdpiDrawable("icon_video_exit_fullscreen.png", "constant_white"));
        updateDanmakuIcon();
    }

    /**
     * The icon follows danmakuOn as it stands, so set that field before calling. onThemeChanged
     * also calls this method, so the icon is rebuilt under the new theme.
     */
    final void updateDanmakuIcon() {
        if (this.danmakuOn) {
            this.danmakuButton.setImageDrawable(ResTools.getXxhdpiDrawable("danmaku_on.png", "constant_white"));
        } else {
            this.danmakuButton.setImageDrawable(ResTools.getXxhdpiDrawable("danmaku_off.png", "constant_white"));
        }
    }

    @Override
    protected final void onInitialized() {
        this.clickListener = new ButtonClickListener(this);
        this.seekListener = new PlayerSeekListener(this);
    }

    @Override
    public final void notifySeekPosChanged(boolean available, boolean canPlay, boolean isPlaying, int duration, int position, boolean isBuffering) {
        // Not available: progress resets to 0 and the time labels become INVISIBLE, so the row
        // keeps its layout.
        if (!available) {
            this.seekBar.setProgress(0);
            this.elapsedText.setVisibility(View.INVISIBLE);
            this.durationText.setVisibility(View.INVISIBLE);
        } else if (duration > 0) {
            // The seek bar moves only while canPlay is false; the time labels are refreshed on
            // every call with a positive duration.
            if (!canPlay) {
                int pos = (int) (((((float) position) * 1.0f) / ((float) duration)) * 1000.0f);
                // An unchanged value is not set again, which avoids redundant setProgress calls.
                if (pos != this.seekBar.getProgress()) {
                    this.seekBar.setProgress(pos);
                }
            }
            this.elapsedText.setVisibility(View.VISIBLE);
            this.elapsedText.setText(Utils.timeFormat(position));
            this.durationText.setVisibility(View.VISIBLE);
            this.durationText.setText(Utils.timeFormat(duration));
        }
    }

    @Override
    public final void notifyAvailable(boolean available, boolean canSeek) {
        // The seek bar is enabled exactly when canSeek is true.
        this.seekBar.setEnabled(canSeek);
    }

    @Override
    public final void notifyPlayListChanged(boolean hasNext, boolean hasPre) {
    }
}
