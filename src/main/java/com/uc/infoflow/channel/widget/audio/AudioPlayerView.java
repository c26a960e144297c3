package com.uc.infoflow.channel.widget.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.util.base.string.StringUtils;

/**
 * The record-like player of the audio cards: a disc that turns while the card's audio plays. A
 * tap asks the observer (action 385) to play (action type 1) or to pause (action type 3).
 */
public class AudioPlayerView extends FrameLayout implements View.OnClickListener {
    /**
     * When set, the disc starts turning by itself once the current audio is reported playing;
     * cards that drive the turning themselves clear it.
     */
    public boolean autoAnimate = true;
    public IUiObserver uiObserver;
    private final ImageView discView;
    private final ImageView playIcon;
    private ObjectAnimator turnAnimator;
    private String audioId;
    private boolean playing;

    public AudioPlayerView(Context context) {
        super(context);
        this.discView = new ImageView(context);
        this.discView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.discView, new FrameLayout.LayoutParams(-1, -1));
        this.playIcon = new ImageView(context);
        addView(this.playIcon, new FrameLayout.LayoutParams(-2, -2, 17));
        setOnClickListener(this);
        onThemeChange();
    }

    /**
     * The audio the player stands for (the cards pass only the id). Only a new id resets the
     * disc.
     */
    public final void setAudioInfo(String title, String audioId, String coverUrl, int duration) {
        if (!StringUtils.equals(this.audioId, audioId)) {
            reset();
        }
        this.audioId = audioId;
    }

    public final void onAudioPlayCallBack(String audioId) {
        if (StringUtils.isEmpty(audioId) || !StringUtils.equals(audioId, this.audioId)) {
            return;
        }
        this.playing = true;
        updatePlayIcon();
        if (this.autoAnimate) {
            startPlayAnimation();
        }
    }

    public final void startPlayAnimation() {
        this.playing = true;
        updatePlayIcon();
        if (this.turnAnimator == null) {
            this.turnAnimator = ObjectAnimator.ofFloat(this.discView, "rotation", 0.0f, 360.0f);
            this.turnAnimator.setDuration(8000L);
            this.turnAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.turnAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!this.turnAnimator.isStarted()) {
            this.turnAnimator.start();
        }
    }

    /**
     * Stops the disc where it is.
     */
    public final void stopPlayAnimation() {
        this.playing = false;
        updatePlayIcon();
        if (this.turnAnimator != null) {
            this.turnAnimator.cancel();
        }
    }

    /**
     * Back to the idle disc: not turning, upright.
     */
    public final void reset() {
        stopPlayAnimation();
        this.discView.setRotation(0.0f);
    }

    /**
     * The entrance animation starts: the player, hidden until then, is shown to be animated in.
     */
    public final void onShowAnimationStart() {
        setVisibility(VISIBLE);
    }

    /**
     * Shows the player at full size at once, without the entrance animation.
     */
    public final void showImmediately() {
        setScaleX(1.0f);
        setScaleY(1.0f);
        setAlpha(1.0f);
        setVisibility(VISIBLE);
    }

    public final void onThemeChange() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(ResTools.getColor("constant_black75"));
        this.discView.setBackgroundDrawable(disc);
        updatePlayIcon();
    }

    private void updatePlayIcon() {
        this.playIcon.setImageDrawable(ResTools.getDrawableSmart(this.playing ? "morning_audios_pause.png" : "morning_audios_play.png"));
    }

    @Override
    public final void onClick(View view) {
        if (this.uiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.KEY_ACTION_TYPE, this.playing ? 3 : 1);
            this.uiObserver.handleAction(385, params, null);
            params.recycle();
        }
    }
}
