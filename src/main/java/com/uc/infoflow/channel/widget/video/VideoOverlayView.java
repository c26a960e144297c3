/*
 * End-of-video cover for a VideoCard, driven by player callbacks. notifyPlayState and
 * notifySeekPosChanged act only when the article id playing in VideoPlayManager equals articleId.
 * A completed state fades the cover in, while a restart state or a backward seek by the user hides
 * it. coverShowing and isCoverLocked gate showCover, so the fade runs once per showing and never
 * while locked. A tap on the cover replays through the card (action 351); a tap on the button goes
 * to the card's observer as action 352 and is reported.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

/**
 * Cover laid over a video card's video once its video has played to the end: a dark layer with
 * "Replay" and a button leading to the video tab. VideoCard hides it on every bind; a tap on the
 * layer replays the video, a tap on the button opens the video tab.
 */
public final class VideoOverlayView extends FrameLayout implements View.OnClickListener,
        PlayerCallBackData.PosChangedListener, PlayerCallBackData.PlayStateListener {
    /** Player state that ends playback (see VideoEndGuideView). */
    private static final int STATE_COMPLETED = 10011;
    /** Player state of a new start. */
    private static final int STATE_RESTARTED = 10012;

    private final VideoCard card;
    /** Id of the card's article; the cover shows only for the video of that article. */
    String articleId = "";
    /** True while the card is locked (its video was played before), which keeps the cover away. */
    boolean isCoverLocked;
    /** True while the cover is shown. */
    boolean coverShowing;
    /** The dark layer. */
    View coverView;
    /** The "Replay" text in the middle of the layer. */
    TextView contentView;
    /** The button leading to the video tab. */
    TextView actionButton;

    public VideoOverlayView(Context context, VideoCard card) {
        super(context);
        this.card = card;
        this.coverView = new View(context);
        // The dark layer fills the view, and a centred column holds the text above the button, 8
        // dp apart; the whole view starts GONE and listens for its own clicks.
        addView(this.coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        this.contentView = new TextView(context);
        this.contentView.setText(ResTools.getUCString(R.string.video_guide_replay));
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_video_guide_text_size));
        column.addView(this.contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.actionButton = new TextView(context);
        this.actionButton.setText(ResTools.getUCString(R.string.operation_video_ext_text));
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_video_guide_text_size));
        int padding = ResTools.dpToPxI(8.0f);
        this.actionButton.setPadding(padding * 2, padding, padding * 2, padding);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        column.addView(this.actionButton, buttonParams);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(this);
        setVisibility(GONE);
        onThemeChange();
    }

    public final void onThemeChange() {
        this.coverView.setBackgroundColor(ResTools.getColor("constant_black75"));
        this.contentView.setTextColor(ResTools.getColor("constant_white"));
        this.actionButton.setTextColor(ResTools.getColor("constant_white"));
    }

    /**
     * Takes the cover away, for a new bind or a replay.
     */
    public final void resetCover() {
        this.coverShowing = false;
        // GONE rather than INVISIBLE, so the hidden cover takes no layout space.
        setVisibility(GONE);
    }

    /**
     * Shows the cover with a short fade; OverlayAnimationListener puts the views and the button's
     * click in place as the fade starts.
     */
    final void showCover() {
        // A second completion while the fade runs or the cover is up returns here, so no second
        // animator starts.
        if (this.coverShowing || this.isCoverLocked) {
            return;
        }
        this.coverShowing = true;
        // Alpha is set to 0 before VISIBLE so the cover never flashes at full opacity before the
        // first frame.
        setAlpha(0.0f);
        setVisibility(VISIBLE);
        ValueAnimator fade = ValueAnimator.ofFloat(0.0f, 1.0f);
        fade.setDuration(300);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        fade.addListener(new OverlayAnimationListener(this));
        fade.start();
    }

    /**
     * Sets the visibility of the given views.
     */
    final void updateViews(int visibility, View... views) {
        for (View view : views) {
            // Null entries are skipped, so callers may pass views that were never created.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private boolean isOwnVideo() {
        // A null or empty id never matches, so a card with no article never reacts to the shared
        // player.
        return this.articleId != null && this.articleId.length() > 0
                && this.articleId.equals(VideoPlayManager.getInstance().getPlayingArticleId());
    }

    @Override
    public final void notifyPlayState(int state) {
        if (!isOwnVideo()) {
            return;
        }
        // Any other state is ignored, and the cover stays as it is.
        if (state == STATE_COMPLETED) {
            showCover();
        } else if (state == STATE_RESTARTED) {
            resetCover();
        }
    }

    /**
     * A seek back from the end of the card's video takes the cover away again.
     */
    @Override
    public final void notifySeekPosChanged(boolean available, boolean seeking, boolean seekingBack, int duration, int seekPos, boolean fromUser) {
        // The cover must be up, the seek must go backwards, the user must have made it, and the
        // video must be this card's; the id lookup runs last, only when the cheaper flags pass.
        if (this.coverShowing && seekingBack && fromUser && isOwnVideo()) {
            resetCover();
        }
    }

    @Override
    public final void onClick(View view) {
        // The button is checked first; a click arriving as the view itself is a tap on the layer.
        if (view == this.actionButton) {
            // Same action as the card's "more videos" footer.
            if (this.card.observer != null) {
                this.card.observer.handleAction(352, null, null);
            }
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportVideoTabClick("1");
        } else if (view == this) {
            // The cover is hidden before action 351 reaches the card, so it is gone when playback
            // starts again.
            resetCover();
            this.card.handleAction(351, null, null);
        }
    }
}
