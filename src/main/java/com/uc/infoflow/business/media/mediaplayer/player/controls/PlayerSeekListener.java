/*
 * Carries the fullscreen bar's seek bar events to its observer with the same codes. Touch start
 * sends 10004, a user change sends 10003 with direction and fraction, and touch end sends 10005.
 * lastProgress links the first two callbacks: it is captured on touch start and used as the
 * reference for direction.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.widget.SeekBar;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;

/**
 * SeekBar进度监听
 */
final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 停止调节
     * @param seekbar 进度条
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        this.controller.observer.handleMessage(10005, null, null);
    }

    /**
     * 上一次进度
     */
    private int lastProgress = 0;

    /**
     * 开始调节
     * @param seekbar 进度条
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        // Baseline for the whole drag, so a drag that wanders back past its start reports
        // backward.
        this.lastProgress = seekbar.getProgress();
        this.controller.observer.handleMessage(10004, null, null);
    }

    final FullscreenBottomBar controller;

    PlayerSeekListener(FullscreenBottomBar fullscreenBottomBar) {
        this.controller = fullscreenBottomBar;
    }

    /**
     * 进度变化
     * @param seekbar
     * @param progress  当前进度
     * @param fromUser 是否用户操作触发
     */
    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (fromUser) {
            // A value equal to the baseline still counts as forward.
            boolean forword = progress >= this.lastProgress;
            // For example, progress 600 gives 0.6.
            float percent = progress / 1000.0F;
            Params params = Params.obtain().put(PlayerParamKeys.FORWARD, Boolean.valueOf(forword)).put(PlayerParamKeys.VALUE, Float.valueOf(percent));
            this.controller.observer.handleMessage(10003, params, null);
            // Recycled right after dispatch, so the observer may only read params during the call.
            params.recycle();
        }
    }
}
