/*
 * Full-screen window that plays the guide video with a mute toggle and an entry button. Its fields
 * are shared with the listener classes, and each of them holds a reference to this window. setup
 * must run before anything else uses the window, because the other methods rely on the views it
 * creates. setup builds the views, attaches the playback listeners, and posts the position poll
 * and the delayed entry-button fade. cleanup cancels pending messages, stops playback and removes
 * the views.
 */
package com.uc.infoflow.business.userguide;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

public final class VideoWindow extends AbstractWindow
        implements android.view.View.OnClickListener {
    /**
     * Runs PlaybackPollHandler on the creating thread's looper; messages 0 and 1 are posted in
     * setup.
     */
    Handler mHandler;
    /**
     * Video length in ms, read once in onPrepared; used to compute the total play time and to wrap
     * the saved position.
     */
    int mDuration;
    int mVideoWidth;
    int mVideoHeight;
    VideoView videoView;
    MediaPlayer mediaPlayer;
    Button entryButton;
    ImageView volumeButton;
    /**
     * Position saved on pause and restored on resume.
     */
    int savedPosition;
    int loopCount;
    IUiObserver observer;
    private IDefaultWindowCallBacks callbacks;
    /**
     * Starts true, matching the volume_off icon set in setup and the zero volume applied in
     * onPrepared.
     */
    boolean muted;

    public VideoWindow(
            Context context, IDefaultWindowCallBacks idefaultwindowcallbacks, IUiObserver iuiobserver) {
        super(context, idefaultwindowcallbacks, com.uc.framework.AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        muted = true;
        setFlagT(false);
        callbacks = idefaultwindowcallbacks;
        observer = iuiobserver;
        setLayerFlags(1);
    }

    final void setup() {
        videoView = new VideoView(getContext());
        baseView.addView(videoView);
        videoView.setOnTouchListener(new ConsumeTouchListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
        volumeButton = new ImageView(getContext());
        volumeButton.setImageDrawable(ResTools.getDrawable(R.drawable.volume_off));
        FrameLayout.LayoutParams volumeParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(30.0F),
                ResTools.dpToPxI(30.0F));
        volumeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        volumeParams.topMargin = ResTools.dpToPxI(20.0F);
        volumeParams.rightMargin = ResTools.dpToPxI(20.0F);
        baseView.addView(volumeButton, volumeParams);
        entryButton = new Button(getContext());
        FrameLayout.LayoutParams entryParams = new FrameLayout.LayoutParams(HardwareUtil.screenWidth
                - ResTools.dpToPxI(73.0F) * 2, ResTools.dpToPxI(45.0F));
        entryParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        entryParams.bottomMargin = ResTools.dpToPxI(20.0F);
        entryButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(3.0F),
                -15066595));
        entryButton.setTextColor(-14785);
        entryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0F));
        entryButton.setText("\u8fdb \u5165 Demo \u65b0 \u95fb");
        // Starts GONE; message 1 fades it in and makes it VISIBLE.
        entryButton.setVisibility(View.GONE);
        baseView.addView(entryButton, entryParams);
        entryButton.setOnClickListener(new ExitClickListener(this));
        mHandler = new Handler(new PlaybackPollHandler(this));
        // The position poll starts after 200 ms; the entry button appears after 5 s whether or not
        // playback has started.
        mHandler.sendEmptyMessageDelayed(0, 200L);
        mHandler.sendEmptyMessageDelayed(1, 5000L);
    }

    final void cleanup() {
        if (mHandler != null) {
            // Passing null drops both pending messages, so neither handler case runs on a
            // cleaned-up window.
            mHandler.removeCallbacksAndMessages(null);
        }
        videoView.stopPlayback();
        removeAllViews();
        videoView = null;
    }

    final void onVisibilityChanged(boolean visible) {
        if (videoView != null) {
            if (visible) {
                videoView.seekTo(savedPosition);
                videoView.start();
            } else {
                savedPosition = videoView.getCurrentPosition();
                // A position at or past the duration is reset, so resuming restarts the video
                // instead of seeking to its end.
                if (savedPosition >= mDuration) {
                    savedPosition = 0;
                }
                videoView.pause();
            }
        }
    }

    @Override
    public final ViewGroup createBaseView() {
        return new FrameLayout(getContext());
    }

    @Override
    public final int getDefaultShadowColor() {
        return 0;
    }

    public final int getCurrentPlaybackTime() {
        // Total watched time, e.g. a 10000 ms video at 3000 ms after two completions gives 10000 *
        // 2 + 3000 = 23000 ms.
        return mDuration * loopCount + videoView.getCurrentPosition();
    }

    @Override
    public final void onClick(View view) {
        // Only the volume button uses this window as its click listener, and only after onPrepared
        // has stored mediaPlayer, which the toggle needs.
        if (view == volumeButton) {
            muted = !muted;
            if (muted) {
                volumeButton.setImageDrawable(
                        ResTools.getDrawable(R.drawable.volume_off));
                mediaPlayer.setVolume(0.0F, 0.0F);
            } else {
                volumeButton.setImageDrawable(
                    ResTools.getDrawable(R.drawable.volume_on));
                mediaPlayer.setVolume(0.75F, 0.75F);
            }
        }
    }
}
