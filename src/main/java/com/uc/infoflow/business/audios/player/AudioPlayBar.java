/*
 * Lays out a horizontal row: a 30 dp play button and a one-line title. The bar is registered with
 * AudioModel's audio and state observers from construction until release. Every player callback is
 * filtered by isShownAudio, so events for other audio ids never touch the button or the listeners.
 * For a matching id, the button state is set first, then the runnable, then stateListener. A tap
 * on the button reads the shared AudioPlayerClient to choose between pause and play.
 */
package com.uc.infoflow.business.audios.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.audios.model.AudioModel;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.channel.widget.audio.AudioPlayButton;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * The audio bar of an article's tool bar: a play button and the title of the article's audio
 * (currentAudio, one of audioList). The button plays or pauses that audio; a tap elsewhere goes to
 * clickListener. The bar follows the player through AudioModel's observers, runs playListener,
 * pauseListener and completeListener when its audio starts, pauses or ends, and passes every
 * state of its audio on to stateListener.
 */
public final class AudioPlayBar extends FrameLayout implements AudioStateListener, View.OnClickListener {
    /** Enter type of a play started from an article. */
    private static final int ENTER_FROM_ARTICLE = 16;
    /**
     * Gets each matching callback after the bar has updated itself; may be null.
     */
    public AudioStateListener stateListener;
    public AudioTrack currentAudio;
    /**
     * Untyped list; only AudioTrack items are matched when following an id change.
     */
    public List audioList;
    public Runnable playListener;
    public Runnable pauseListener;
    public Runnable completeListener;
    /**
     * Receives taps on the bar outside the play button, with the bar itself as the view.
     */
    public View.OnClickListener clickListener;
    private final AudioPlayButton playButton;
    private final TextView titleView;

    public AudioPlayBar(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // The same 12 dp pads both ends of the row and separates the title from the button.
        int padding = ResTools.dpToPxI(12.0f);
        content.setPadding(padding, 0, padding, 0);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.playButton = new AudioPlayButton(context);
        int buttonSize = ResTools.dpToPxI(30.0f);
        this.playButton.setButtonSize(buttonSize, buttonSize);
        this.playButton.setOnClickListener(this);
        content.addView(this.playButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        this.titleView = new TextView(context);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        // Width 0 with weight 1 lets the title fill the space beside the button and ellipsize at
        // its end.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        titleParams.leftMargin = padding;
        content.addView(this.titleView, titleParams);
        // The bar and the button share one handler; onClick tells them apart by the view passed
        // in.
        setOnClickListener(this);
        // Sets the first colours; onThemeChange can be called again later to recolour.
        onThemeChange();
        // From here on the bar gets callbacks for every audio; release() is what stops them.
        AudioModel.Holder.getInstance().audioObservers.register(this);
        AudioModel.Holder.getInstance().stateObservers.register(this);
    }

    public static int getBarHeight() {
        // 48 dp converted to pixels for the current density; the layout here does not read it.
        return ResTools.dpToPxI(48.0f);
    }

    /**
     * Shows an article's audio; audioList is what the player gets as its play list.
     */
    public final void bindAudio(AudioTrack audio, List audioList) {
        this.currentAudio = audio;
        this.audioList = audioList;
        this.titleView.setText(audio != null ? audio.getTitle() : "");
        // The button shows playing only if the player's current uri is this audio and it is
        // playing now; otherwise it shows 0, the idle state.
        this.playButton.setPlayState(isShownAudio(AudioPlayerClient.getInstance().getCurrentUri()) && AudioPlayerClient.getInstance().isPlaying()
                ? AudioPlayButton.STATE_PLAYING : 0);
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
    }

    /**
     * Stops following the player; the bar shows nothing more.
     */
    public final void release() {
        // Undoes both registrations made in the constructor; the bound audio and the listeners
        // stay set.
        AudioModel.Holder.getInstance().audioObservers.unregister(this);
        AudioModel.Holder.getInstance().stateObservers.unregister(this);
        this.playButton.setPlayState(0);
    }

    private boolean isShownAudio(String audioId) {
        // A null or empty id never matches, and with no currentAudio nothing matches.
        return this.currentAudio != null && StringUtils.isNotEmpty(audioId) && StringUtils.equals(this.currentAudio.getId(), audioId);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.playButton) {
            // With no audio bound, a tap on the button does nothing.
            if (this.currentAudio == null) {
                return;
            }
            AudioPlayerClient player = AudioPlayerClient.getInstance();
            // Pauses only when this bar's audio is the one playing; if a different audio is
            // playing, the code falls through and this one replaces it.
            if (isShownAudio(player.getCurrentUri()) && player.isPlaying()) {
                player.pauseAudios();
                return;
            }
            // The playlist is replaced only by a non-empty list, so a null or empty audioList
            // leaves the player's playlist as it was.
            if (this.audioList != null && !this.audioList.isEmpty()) {
                player.updatePlaylist(this.audioList);
            }
            // The button shows loading at once; the play callback later sets it to playing.
            this.playButton.setPlayState(AudioPlayButton.STATE_LOADING);
            player.play(this.currentAudio.getId(), ENTER_FROM_ARTICLE);
        } else if (this.clickListener != null) {
            this.clickListener.onClick(this);
        }
    }

    @Override
    public final void onVpsStartCallback(String audioId) {
        // A VPS start is only forwarded; the button keeps its state.
        if (isShownAudio(audioId) && this.stateListener != null) {
            this.stateListener.onVpsStartCallback(audioId);
        }
    }

    @Override
    public final void onAudioPrepareCallBack(String audioId) {
        if (isShownAudio(audioId)) {
            // Prepare means loading again, for example when the player moves on to this audio
            // after another.
            this.playButton.setPlayState(AudioPlayButton.STATE_LOADING);
            if (this.stateListener != null) {
                this.stateListener.onAudioPrepareCallBack(audioId);
            }
        }
    }

    @Override
    public final void onAudioPlayCallBack(String audioId) {
        if (isShownAudio(audioId)) {
            this.playButton.setPlayState(AudioPlayButton.STATE_PLAYING);
            if (this.playListener != null) {
                this.playListener.run();
            }
            if (this.stateListener != null) {
                this.stateListener.onAudioPlayCallBack(audioId);
            }
        }
    }

    @Override
    public final void onAudioPauseCallBack(String audioId) {
        if (isShownAudio(audioId)) {
            // State 0 is the idle state, shared by pause, completion and error.
            this.playButton.setPlayState(0);
            if (this.pauseListener != null) {
                this.pauseListener.run();
            }
            if (this.stateListener != null) {
                this.stateListener.onAudioPauseCallBack(audioId);
            }
        }
    }

    @Override
    public final void onAudioCompleteCallBack(String audioId) {
        if (isShownAudio(audioId)) {
            this.playButton.setPlayState(0);
            if (this.completeListener != null) {
                this.completeListener.run();
            }
            if (this.stateListener != null) {
                this.stateListener.onAudioCompleteCallBack(audioId);
            }
        }
    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int what, int extra) {
        if (isShownAudio(audioId)) {
            this.playButton.setPlayState(0);
            if (this.stateListener != null) {
                this.stateListener.onAudioErrorCallBack(audioId, what, extra);
            }
        }
    }

    /**
     * When the player moves on to another audio of this article, the bar shows that one.
     */
    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        // The bar follows only a switch away from the audio it shows, and only to an id found in
        // audioList.
        if (this.audioList == null || !isShownAudio(oldAudioId)) {
            return;
        }
        for (Object item : this.audioList) {
            if (item instanceof AudioTrack && StringUtils.equals(((AudioTrack) item).getId(), newAudioId)) {
                // bindAudio sets the title and the button state for the new id before
                // stateListener hears of the change.
                bindAudio((AudioTrack) item, this.audioList);
                if (this.stateListener != null) {
                    this.stateListener.onAudioIdChange(oldAudioId, newAudioId);
                }
                // When the new id is not in audioList, the loop ends without a match: the bar
                // stays on the old audio and stateListener is not told.
                return;
            }
        }
    }
}
