/*
 * Steps an ImageView through the frames array every 150 ms while animating is set, using a
 * Runnable that posts itself again on this view. reset starts the cycle over, stopFrameAnimation
 * shows defaultFrame, and detaching cancels the pending step. The card registers itself with the
 * shared AudioPlayerClient when it is built, so play callbacks reach it from then on.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;

/**
 * A small "now playing" picture that steps through its frames while its audio plays. It listens
 * to the audio player; subclasses load the frames in onThemeChange and decide which audio is
 * theirs.
 */
public abstract class AudioBaseCard extends FrameLayout implements IAudioPlayCallbackListener {
    private static final long FRAME_INTERVAL = 150;
    public ImageView imageView;
    protected String frameNameFormat = "audio_playing_indicator_%d.png";
    /**
     * The four slots stay null until onThemeChange fills them; with four frames, one full cycle
     * takes 600 ms.
     */
    protected Drawable[] frames = new Drawable[4];
    protected Drawable defaultFrame;
    private int frameIndex;
    private boolean animating;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!animating || frames.length == 0) {
                return;
            }
            // The index wraps around, running 1, 2, 3, 0, 1 … for four frames. The length check
            // above prevents a modulo by zero.
            frameIndex = (frameIndex + 1) % frames.length;
            imageView.setImageDrawable(frames[frameIndex]);
            postDelayed(this, FRAME_INTERVAL);
        }
    };

    public AudioBaseCard(Context context, byte unused) {
        super(context);
        this.imageView = new ImageView(context);
        addView(this.imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This runs inside the base constructor, so a subclass's onThemeChange runs before the
        // subclass's own field initializers and constructor body.
        onThemeChange();
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
    }

    public abstract void onThemeChange();

    /**
     * Starts the frames over from the first one.
     */
    public void reset() {
        // The pending step is removed first so only one loop runs; two posted loops would change
        // frames twice as fast.
        removeCallbacks(this.nextFrame);
        this.frameIndex = 0;
        this.animating = true;
        if (this.frames.length > 0) {
            this.imageView.setImageDrawable(this.frames[0]);
        }
        postDelayed(this.nextFrame, FRAME_INTERVAL);
    }

    /**
     * Stops on the still frame.
     */
    public void stopFrameAnimation() {
        this.animating = false;
        removeCallbacks(this.nextFrame);
        this.imageView.setImageDrawable(this.defaultFrame);
    }

    @Override
    public void onVpsStartCallback(String audioId) {
        // The audio's address is being looked up; the indicator waits for play or pause.
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // animating keeps its value, so the loop resumes only when reset is called again.
        removeCallbacks(this.nextFrame);
    }
}
