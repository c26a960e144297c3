/*
 * Shows one audio track as a horizontal row with a small cover used as the play icon, then a title
 * above a duration, and keeps the row's look in step with the shared AudioPlayerClient. The
 * constructor registers the row for play and seek-bar callbacks. Each callback compares the
 * event's id with the id stored by bindAudio before changing anything. Clicks first report to the
 * observer and then pause or start playback. onTouchEvent records the touch point before the click
 * is dispatched, so onClick can send it along. The title colour marks the state: yellow while the
 * track is playing, white when idle.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.commen.AudioTitleView;
import com.uc.infoflow.business.audios.helper.AudioTimeHelper;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.util.base.device.HardwareUtil;

public final class AudioTrackRow extends LinearLayout implements View.OnClickListener, IAudioPlayCallbackListener, IAudioSeekBarCallBackListener {
    private String audioId;
    /**
     * Package-visible and not assigned in this class; onClick does nothing while it is null.
     */
    IUiObserver observer;
    private int iconSize;
    private int mode = 0;
    private AudioCoverView playIcon;
    /**
     * Raw screen X and status-bar-adjusted Y of the last ACTION_DOWN, read by onClick.
     */
    private int touchX;
    private int touchY;
    private TextView titleView;
    private TextView durationView;

    public AudioTrackRow(Context context, int mode) {
        super(context);
        this.mode = mode;
        // The cover bitmap is requested at 24dp, while the view holding it is laid out at 28dp
        // square.
        this.iconSize = ResTools.dpToPxI(24.0f);
        int contentPadding = ResTools.dpToPxI(10.0f);
        setOrientation(LinearLayout.HORIZONTAL);
        this.playIcon = new AudioCoverView(getContext(), 0);
        LayoutParams iconParams = new LayoutParams(ResTools.dpToPxI(28.0f), ResTools.dpToPxI(28.0f));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.playIcon, iconParams);
        // With background and border drawing switched off, the invalidate redraws the icon with
        // only its cover.
        this.playIcon.drawBackground = false;
        this.playIcon.drawBorder = false;
        this.playIcon.invalidate();
        LinearLayout contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setGravity(Gravity.CENTER_VERTICAL);
        contentContainer.setPadding(contentPadding, 0, 0, 0);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        addView(contentContainer, containerParams);
        // Mode 0 uses an AudioTitleView that is width-capped further down; any other mode gets a
        // plain single-line TextView ending in an ellipsis.
        if (this.mode == 0) {
            this.titleView = new AudioTitleView(getContext());
        } else {
            this.titleView = new TextView(getContext());
            this.titleView.setSingleLine();
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(15.0f));
        this.titleView.setGravity(Gravity.LEFT);
        this.titleView.setLineSpacing(0.0f, 1.1f);
        this.titleView.setIncludeFontPadding(false);
        LayoutParams titlelp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlelp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        contentContainer.addView(this.titleView, titlelp);
        this.durationView = new TextView(getContext());
        this.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11.0f));
        this.durationView.setSingleLine();
        this.durationView.setEllipsize(TextUtils.TruncateAt.END);
        this.durationView.setGravity(Gravity.CENTER);
        LayoutParams timelp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timelp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        contentContainer.addView(this.durationView, timelp);
        if (this.mode == 0) {
            // For example, a 1080px-wide window gives 1080 / 100 * 56 = 604.8, cast down to a
            // 604px maximum title width.
            this.titleView.setMaxWidth((int) (1.0f * HardwareUtil.windowWidth / 100.0f * 56.0f));
        }
        // From here on the player client calls this row for every track's events, which is why
        // each callback filters by id.
        AudioPlayerClient.getInstance().addPlayCallbackListener((IAudioPlayCallbackListener) this);
        AudioPlayerClient.getInstance().addSeekBarListener((IAudioSeekBarCallBackListener) this);
        setOnClickListener(this);
    }

    /**
     * Both texts are white in every theme; the duration is told apart only by its 0.5 alpha.
     */
    public final void onThemeChange() {
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
        this.durationView.setTextColor(ResTools.getColor("constant_white"));
        this.durationView.setAlpha(0.5f);
        if (this.playIcon != null) {
            this.playIcon.onThemeChange();
        }
    }

    /**
     * audioCp must be non-null because its fields are read directly. The duration arrives in
     * milliseconds and is divided by 1000 before formatting, so 185000 becomes 185. The playing or
     * idle look is recomputed from the player client on every bind, so a row rebound to another
     * track drops the old track's look.
     */
    public final void bindAudio(XmlyAudioInfo audioCp) {
        this.audioId = audioCp.id;
        this.titleView.setText(audioCp.title);
        this.durationView.setText(AudioUtils.formatDuration(audioCp.duration / 1000, "'"));
        this.playIcon.bindCover(audioCp.cover, audioCp.id, this.iconSize, this.iconSize);
        if (AudioUtils.isCurrentAudio(this.audioId)) {
            showPlayingState();
            if (AudioPlayerClient.getInstance().isPlaying()) {
                this.playIcon.startSpin();
                return;
            }
            return;
        }
        showIdleState();
    }

    /**
     * The position argument is ignored; seek updates serve as a sign that this track is playing.
     * If the cover is still in state 3, the state showIdleState sets, the spin restarts.
     */
    public final void onAudioSeekBarChangedCallBack(String id, float position) {
        if (AudioUtils.isSameAudio(id, this.audioId) && AudioPlayerClient.getInstance().isPlaying()) {
            if (this.playIcon.playState == 3) {
                this.playIcon.startSpin();
            }
            showPlayingState();
        }
    }

    public final void onAudioPrepareCallBack(String id) {
    }

    /**
     * Only the cover state changes here; the title colour is left as it is.
     */
    public final void onVpsStartCallback(String id) {
        if (AudioUtils.isSameAudio(id, this.audioId)) {
            this.playIcon.setPlayState(2);
        }
    }

    /**
     * The Params comes from obtain and is recycled right after handleAction returns, so the
     * observer must not keep it.
     */
    public final void onAudioPlayCallBack(String id) {
        if (AudioUtils.isSameAudio(id, this.audioId)) {
            showPlayingState();
            this.playIcon.setPlayState(1);
            Params params = Params.obtain();
            params.put(ParamKeys.AUDIO_ID, this.audioId);
            this.observer.handleAction(422, params, null);
            params.recycle();
        }
    }

    /**
     * The id argument is not used. The row goes idle only when the player's current URI is a
     * different track, so pausing this row's own track leaves the title yellow.
     */
    public final void onAudioPauseCallBack(String id) {
        if (!AudioUtils.isSameAudio(AudioPlayerClient.getInstance().getCurrentUri(), this.audioId)) {
            showIdleState();
        }
    }

    public final void onAudioCompleteCallBack(String id) {
        if (AudioUtils.isSameAudio(id, this.audioId)) {
            showIdleState();
        }
    }

    public final void onAudioErrorCallBack(String id, int errorCode, int extra) {
    }

    /**
     * Only the outgoing id is matched; a row whose track becomes the new one is not changed here.
     */
    public final void onAudioIdChange(String oldId, String newId) {
        if (AudioUtils.isSameAudio(oldId, this.audioId)) {
            showIdleState();
        }
    }

    public final void onAudioBufferingUpdate(String id, int percent) {
    }

    private void showIdleState() {
        this.playIcon.setPlayState(3);
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
    }

    private void showPlayingState() {
        this.titleView.setTextColor(ResTools.getColor("constant_yellow"));
    }

    /**
     * The click counts as a pause only when the player is playing and this row's track is current;
     * every other case is a play. Touch coordinates are sent only for a play, with Y raised by
     * half the popup height. For example, touchY 900 and a popup height of 200 give 800. The
     * observer hears action 421 before the player is called, and the title turns yellow only if
     * play returns true.
     */
    public final void onClick(View v) {
        if (this.observer != null) {
            boolean isPlaying = false;
            Params params = Params.obtain();
            params.put(ParamKeys.AUDIO_ID, this.audioId);
            if (AudioPlayerClient.getInstance().isPlaying() && AudioUtils.isCurrentAudio(this.audioId)) {
                isPlaying = true;
            }
            if (!isPlaying) {
                params.put(ParamKeys.TOUCH_X, this.touchX);
                params.put(ParamKeys.TOUCH_Y, this.touchY - AudioTimeHelper.getPopupHeight() / 2);
            }
            this.observer.handleAction(421, params, null);
            params.recycle();
            if (isPlaying) {
                AudioPlayerClient.getInstance().pauseAudios();
            } else if (AudioPlayerClient.getInstance().play(this.audioId, 0)) {
                showPlayingState();
            }
        }
    }

    /**
     * Returning the superclass result keeps normal click handling, and so onClick, working.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        // The mask removes the pointer index from the action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the touch started, below the status bar
                this.touchX = (int) event.getRawX();
                this.touchY = (int) event.getRawY() - SystemUtils.getStatusBarHeight();
                break;
        }
        return super.onTouchEvent(event);
    }
}
