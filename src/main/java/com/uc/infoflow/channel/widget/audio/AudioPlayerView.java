/*
 * Shows one audio as a dark disc with a play or pause icon, and keeps it in step with the shared
 * audio player. It registers as a play callback listener at construction. Every callback naming
 * its audioId turns playing on or off, updates the icon, and starts or stops the disc's rotation.
 * A tap reads playing to choose pause or play, reports that to uiObserver, then drives
 * AudioPlayerClient; playing itself changes only when the callbacks arrive.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.util.base.string.StringUtils;

/**
 * The record-like player of the audio cards: a disc that turns while the card's audio plays. A
 * tap pauses it, or hands the card's list to the player (action 420) and plays it; the card is
 * told of either (action 385, action type 3 or 1).
 */
public class AudioPlayerView extends FrameLayout implements View.OnClickListener, IAudioPlayCallbackListener {
    /**
     * When set, the disc starts turning by itself once the current audio is reported playing;
     * cards that drive the turning themselves clear it.
     */
    public boolean autoAnimate = true;
    /**
     * May be null; taps then still pause or play, just without sending the actions.
     */
    public IUiObserver uiObserver;
    private final ImageView discView;
    private final ImageView playIcon;
    /**
     * Made on the first start and reused; cancel leaves the disc at its current angle.
     */
    private ObjectAnimator turnAnimator;
    /**
     * Compared with every callback's id; callbacks about other audios are ignored.
     */
    private String audioId;
    /**
     * Whether this view's audio is playing, as last learned from setAudioInfo or a callback. It
     * decides both the icon and what a tap does.
     */
    private boolean playing;

    public AudioPlayerView(Context context) {
        super(context);
        this.discView = new ImageView(context);
        this.discView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.discView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.playIcon = new ImageView(context);
        addView(this.playIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        onThemeChange();
        // From here on, every player callback reaches this view, whatever audio it names.
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
    }

    /**
     * The audio the player stands for (the cards pass only the id). Only a new id resets the
     * disc.
     */
    public final void setAudioInfo(String title, String audioId, String coverUrl, int duration) {
        // Rebinding to the same id keeps the disc's angle and animation; a new id stops the disc
        // and sets it upright.
        if (!StringUtils.equals(this.audioId, audioId)) {
            reset();
        }
        this.audioId = audioId;
        // Read from the player now, so a view bound to an audio that is already playing shows
        // pause. The disc does not turn until startPlayAnimation or the next play callback.
        this.playing = AudioUtils.isPlayingAudio(audioId);
        updatePlayIcon();
    }

    public final void onAudioPlayCallBack(String audioId) {
        // Empty ids and other audios' callbacks are dropped.
        if (StringUtils.isEmpty(audioId) || !StringUtils.equals(audioId, this.audioId)) {
            return;
        }
        this.playing = true;
        updatePlayIcon();
        // Without autoAnimate only the icon changes, and the card turns the disc itself.
        if (this.autoAnimate) {
            startPlayAnimation();
        }
    }

    /**
     * Turns the disc while its audio plays (the cards call it as their list comes to rest).
     */
    public final void startPlayAnimation() {
        // Does nothing unless the audio is known to be playing, so a paused disc is never set
        // turning.
        if (!this.playing) {
            return;
        }
        if (this.turnAnimator == null) {
            // One turn every 8 seconds, linear and endless, applied to the disc only; the icon
            // stays still.
            this.turnAnimator = ObjectAnimator.ofFloat(this.discView, "rotation", 0.0f, 360.0f);
            this.turnAnimator.setDuration(8000L);
            this.turnAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.turnAnimator.setInterpolator(new LinearInterpolator());
        }
        // Already running: left alone so the turn does not jump back.
        if (!this.turnAnimator.isStarted()) {
            this.turnAnimator.start();
        }
    }

    /**
     * Stops the disc where it is.
     */
    public final void stopPlayAnimation() {
        if (this.turnAnimator != null) {
            this.turnAnimator.cancel();
        }
    }

    /**
     * Back to the idle disc: not turning, upright.
     */
    public final void reset() {
        this.playing = false;
        updatePlayIcon();
        stopPlayAnimation();
        // Rotation is reset by hand because cancel leaves it wherever the turn stopped.
        this.discView.setRotation(0.0f);
    }

    /**
     * The entrance animation starts: the player, hidden until then, is shown to be animated in.
     */
    public final void onShowAnimationStart() {
        // Only visibility changes; scale and alpha are left to the caller's animation.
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
        // Rebuilt with the current theme's color on every theme change.
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(ResTools.getColor("constant_black75"));
        this.discView.setBackgroundDrawable(disc);
        updatePlayIcon();
    }

    private void updatePlayIcon() {
        // Looked up again on each call, so a theme change picks up the current pictures.
        this.playIcon.setImageDrawable(ResTools.getDrawableSmart(this.playing ? "morning_audios_pause.png" : "morning_audios_play.png"));
    }

    public final void onAudioPauseCallBack(String audioId) {
        onAudioStopped(audioId);
    }

    public final void onAudioCompleteCallBack(String audioId) {
        onAudioStopped(audioId);
    }

    public final void onAudioErrorCallBack(String audioId, int what, int extra) {
        onAudioStopped(audioId);
    }

    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        // Only the old id matters here; the new audio is picked up by its own play callback.
        onAudioStopped(oldAudioId);
    }

    /**
     * Starting and preparing change nothing shown; the disc waits for the play callback.
     */
    public final void onVpsStartCallback(String audioId) {
    }

    public final void onAudioPrepareCallBack(String audioId) {
    }

    /**
     * The disc's audio no longer plays: the disc shows it paused and stops where it is.
     */
    private void onAudioStopped(String audioId) {
        // An empty id never matches, even when this view has no id either.
        if (StringUtils.isNotEmpty(audioId) && StringUtils.equals(audioId, this.audioId)) {
            this.playing = false;
            updatePlayIcon();
            stopPlayAnimation();
        }
    }

    @Override
    public final void onClick(View view) {
        // Read once at tap time. The flag itself flips later through the callbacks, so a second
        // tap before they arrive repeats the same action.
        boolean pause = this.playing;
        if (this.uiObserver != null) {
            Params params = Params.obtain();
            // 3 for pause, 1 for play. For example, a tap on a playing disc sends 385 with type 3
            // and then pauses.
            params.put(ParamKeys.KEY_ACTION_TYPE, pause ? 3 : 1);
            this.uiObserver.handleAction(385, params, null);
            // Recycled at once, so the observer must not keep the Params.
            params.recycle();
            if (!pause) {
                // Sent only when starting, and before play is requested.
                this.uiObserver.handleAction(420, null, null);
            }
        }
        if (pause) {
            AudioPlayerClient.getInstance().pauseAudios();
        } else {
            AudioPlayerClient.getInstance().play(this.audioId, 0);
        }
    }
}
