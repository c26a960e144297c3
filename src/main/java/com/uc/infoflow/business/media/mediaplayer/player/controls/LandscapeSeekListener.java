/*
 * Forwards seek bar gestures to the owning bar's observer as message codes. A touch start sends
 * 10004, each user-driven change sends 10003 with a direction and a fraction, and a touch end
 * sends 10005. The progress saved at touch start is the baseline for the direction of every later
 * change in that drag.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.widget.SeekBar;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;

/**
 * SeekBar事件
 */
final class LandscapeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private int lastProgress = 0;
    final MiniPlayerBottomBar owner;

    LandscapeSeekListener(MiniPlayerBottomBar bottombar) {
        this.owner = bottombar;
    }
    /**
     * 开始调节
     *
     * @param seekBar 进度条
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Saved before 10004 is sent, so every change in this drag compares against the position
        // where the touch began.
        this.lastProgress = seekBar.getProgress();
        this.owner.observer.handleMessage(10004, null, null);
    }

    /**
     * SeekBar值发生变化
     *
     * @param seekBar
     * @param progress
     * @param fromUser 是否由用户拖动
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 如果为用户拖动，发送拖动方向和进度
        if (fromUser) {
            // Compared with the touch-start value, not the previous change, and an unchanged
            // position counts as forward.
            boolean isForward = progress >= this.lastProgress;
            // Progress 250 becomes 0.25.
            float progressFloat = progress / 1000.0f;
            Params params = Params.obtain().put(PlayerParamKeys.FORWARD, Boolean.valueOf(isForward))
                    .put(PlayerParamKeys.VALUE, Float.valueOf(progressFloat));
            this.owner.observer.handleMessage(10003, params, null);
            // The pooled params are handed back as soon as handleMessage returns, so the observer
            // must not keep a reference.
            params.recycle();
        }
    }

    /**
     * 停止调节
     *
     * @param seekBar 进度条
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.observer.handleMessage(10005, null, null);
    }

}
