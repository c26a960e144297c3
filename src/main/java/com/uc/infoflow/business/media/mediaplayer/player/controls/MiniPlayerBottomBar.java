/*
 * Builds the bottom control row of the inline player inside a FrameLayout: elapsed time, a
 * weighted seek bar, duration, a danmaku toggle and a button with id 13 that shows the
 * enter-fullscreen icon. Unlike a bar that also follows playlists, it registers only with
 * PlayerCallBackData, for position and availability. Position callbacks set the seek bar on a
 * 0–1000 scale and update the time labels, and availability enables seeking. Key 18 of the danmaku
 * state maps to true or false for a BooleanStateListener, and updateDanmakuIcon picks the on or
 * off icon from danmakuOn. Theme colours and icons are applied only in onThemeChanged.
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
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.view.PlayerSeekBar;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.webview.export.utility.Utils;

import java.util.List;

public final class MiniPlayerBottomBar extends BaseMediaPlayer implements PlayerCallBackData.AvailableListener, PlayerCallBackData.PosChangedListener {
    public FrameLayout mContainer;
    private TextView elapsedText;
    private PlayerSeekBar seekBar;
    private TextView durationText;
    public ImageView danmakuButton;
    public ImageView fullscreenButton;
    private LinearLayout controlRow;
    /**
     * danmakuOn begins true, so updateDanmakuIcon shows the on icon until the field is changed.
     */
    boolean danmakuOn;
    private SeekBar.OnSeekBarChangeListener seekListener;
    private View.OnClickListener clickListener;

    public MiniPlayerBottomBar(Context context, IObserver observer) {
        super(context, observer);
        this.danmakuOn = true;
        Theme theme = ThemeManager.getInstance().theme;
        theme.getDimen(R.dimen.mini_player_bottom_img_margin);
        theme.getDimen(R.dimen.mini_player_bottom_img_margin);
        this.mContainer = new FrameLayout(this.mContext);
        // Assigning even a null click listener makes the container clickable, so taps on it stop
        // here instead of reaching views behind it.
        this.mContainer.setOnClickListener(null);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) theme.getDimen(R.dimen.mini_player_bottom_height));
        this.controlRow = new LinearLayout(this.mContext);
        this.mContainer.addView(this.controlRow, bottomParams);
        this.elapsedText = new TextView(this.mContext);
        float textSizeValue = theme.getDimen(R.dimen.player_bottom_bar_time_size);
        // The shared fixed-width params keep both time labels the same width whatever text they
        // show.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int) theme.getDimen(R.dimen.player_bottom_time_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        this.elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue);
        this.elapsedText.setGravity(Gravity.CENTER);
        this.controlRow.addView(this.elapsedText, textParams);
        this.seekBar = new PlayerSeekBar(this.mContext);
        this.seekBar.setThumbOffset(0);
        // Progress runs from 0 to 1000, the scale that notifySeekPosChanged converts positions to.
        this.seekBar.setMax(1000);
        this.seekBar.setProgress(0);
        this.seekBar.setId(14);
        // The seek bar stays disabled until notifyAvailable passes canSeek as true.
        this.seekBar.setEnabled(false);
        // clickListener and seekListener are set only in onInitialized; if it has not run by now,
        // the seek bar and buttons receive null here.
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the seek bar fill the space that the fixed-size children leave.
        seekParams.weight = 1.0f;
        this.controlRow.addView(this.seekBar, seekParams);
        this.durationText = new TextView(this.mContext);
        this.durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue);
        this.durationText.setGravity(Gravity.CENTER);
        this.controlRow.addView(this.durationText, textParams);
        int s = (int) theme.getDimen(R.dimen.player_bottom_bar_label_icon_size);
        this.danmakuButton = new ImageView(this.mContext);
        this.danmakuButton.setId(18);
        this.danmakuButton.setOnClickListener(this.clickListener);
        LinearLayout.LayoutParams danmakuParams = new LinearLayout.LayoutParams(s, s);
        danmakuParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.danmakuButton, danmakuParams);
        // With danmaku disabled for the channel the button is GONE and frees its space in the row.
        if (!ChannelUtils.isVideoDanmakuEnabled()) {
            this.danmakuButton.setVisibility(View.GONE);
        }
        this.fullscreenButton = new ImageView(this.mContext);
        this.fullscreenButton.setId(13);
        this.fullscreenButton.setOnClickListener(this.clickListener);
        LinearLayout.LayoutParams fullscreenParams = new LinearLayout.LayoutParams(s, s);
        // Only a right margin is set, so the fullscreen button keeps that gap from the row's right
        // edge.
        fullscreenParams.rightMargin = (int) theme.getDimen(R.dimen.player_bottom_exit_fullscreen_padding);
        fullscreenParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.fullscreenButton, fullscreenParams);
        PlayerCallBackData.getInstance().addPosChangedListener((PlayerCallBackData.PosChangedListener) this);
        PlayerCallBackData.getInstance().addAvailableListener((PlayerCallBackData.AvailableListener) this);
    }

    /**
     * Messages and commands are never handled here; both methods always return false.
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
        // DanmakuEnable stores true and DanmakuDisable stores false under key 18; a
        // BooleanStateListener for this bar receives the changes.
        stateData.forKey(18).inStates(MediaPlayerStateData.DanmakuStatus.DanmakuEnable.value()).putData(true).inStates(MediaPlayerStateData.DanmakuStatus.DanmakuDisable.value()).putData(false);
        stateData.addDataChangedListener(new BooleanStateListener(this));
    }

    @Override
    public final void onThemeChanged() {
        Theme theme = ThemeManager.getInstance().theme;
        this.elapsedText.setTextColor(theme.getColor("constant_white"));
        this.seekBar.onThemeChanged();
        this.durationText.setTextColor(theme.getColor("constant_white"));
        this.fullscreenButton.setImageDrawable(ResTools.getXxhdpiDrawable("player_enter_full_screen.png", "constant_white"));
        updateDanmakuIcon();
    }

    /**
     * Reads danmakuOn at call time. onThemeChanged calls this method, so the icon is reloaded with
     * constant_white under the current theme.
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
        // Both listeners must exist before the constructor body wires them to the seek bar and
        // buttons.
        this.clickListener = new BottomBarClickListener(this);
        this.seekListener = new LandscapeSeekListener(this);
    }

    @Override
    public final void notifySeekPosChanged(boolean available, boolean canPlay, boolean isPlaying, int duration, int position, boolean isBuffering) {
        // Not available: reset to 0 and make the time labels INVISIBLE, keeping the row's
        // layout.
        if (!available) {
            this.seekBar.setProgress(0);
            this.elapsedText.setVisibility(View.INVISIBLE);
            this.durationText.setVisibility(View.INVISIBLE);
        } else if (duration > 0) {
            // Progress follows the position only while canPlay is false; the labels update in
            // either case.
            if (!canPlay) {
                int pos = (int) (((((float) position) * 1.0f) / ((float) duration)) * 1000.0f);
                // An unchanged progress value is not set again.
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
        // Seeking is enabled exactly when canSeek is true, whatever available says.
        this.seekBar.setEnabled(canSeek);
    }
}
