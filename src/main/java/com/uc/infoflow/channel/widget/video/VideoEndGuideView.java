/*
 * Overlay shown when a video ends, with comment, replay and share buttons laid out in one row over
 * a dimmed background; each button is an icon above a label. A full-size mask drawn above the
 * buttons darkens the overlay by the fraction given to setProgress. notifyPlayState listens to
 * player states for its source tag. On 10011 it reports background to the observer and shows
 * itself, unless VideoPlayManager allows starting; on 10012 it reports foreground.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

public final class VideoEndGuideView extends VideoControlBase implements PlayerCallBackData.PlayStateListener {
    String sourceTag;
    IUiObserver observer;
    LinearLayout commentLayout;
    TextView commentText;
    private LinearLayout replayLayout;
    LinearLayout shareLayout;
    private View maskView;
    private int alpha;

    public VideoEndGuideView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.alpha = 255;
        // Orientation 1 is vertical, so each button stacks its icon over its text; the outer row
        // below uses 0, which is horizontal.
        this.commentLayout = createLayout(context, 1);
        this.commentLayout.setId(1000);
        this.commentLayout.addView(createImageView(context, ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png", "constant_white")), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passing no string id means this label starts empty.
        this.commentText = createTextView(context, -1);
        this.commentLayout.addView(this.commentText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.replayLayout = createLayout(context, 1);
        this.replayLayout.addView(createImageView(context, ResTools.getXxhdpiDrawable("iconRefresh.png", "constant_white")), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.replayLayout.addView(createTextView(context, R.string.video_guide_replay), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.replayLayout.setPadding(ResTools.getDimenInt(R.dimen.video_guide_padding), 0, ResTools.getDimenInt(R.dimen.video_guide_padding), 0);
        this.shareLayout = createLayout(context, 1);
        this.shareLayout.setId(1001);
        this.shareLayout.addView(createImageView(context, ResTools.getXxhdpiDrawable("share_icon_dark.png", "constant_white")), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.shareLayout.addView(createTextView(context, R.string.video_guide_share), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = createLayout(context, 0);
        linearLayout.addView(this.commentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(this.replayLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(this.shareLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the replay button gets a click listener here.
        this.replayLayout.setOnClickListener(new ReplayClickListener(this));
        this.maskView = new View(getContext());
        this.maskView.setBackgroundColor(-16777216);
        // The mask starts fully transparent, so the buttons are not dimmed until setProgress
        // raises its alpha.
        this.maskView.setAlpha(0.0F);
        addView(this.maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("constant_black75"));
        // A clickable overlay takes touches, so they do not reach the views beneath it.
        setClickable(true);
    }

    private static LinearLayout createLayout(Context context, int orientation) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    private static TextView createTextView(Context context, int textId) {
        TextView textView = new TextView(context);
        textView.setTextColor(-1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_video_guide_text_size));
        // An id of 0 or less leaves the text empty.
        if (textId > 0) {
            textView.setText(ResTools.getUCString(textId));
        }
        textView.setPadding(0, ResTools.getDimenInt(R.dimen.video_guide_margin_top), 0, 0);
        return textView;
    }

    private static ImageView createImageView(Context context, Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    @Override
    public final void setProgress(float progress) {
        // progress is used directly as the mask alpha, from 0 (no dimming) to 1 (mask fully
        // opaque).
        this.maskView.setAlpha(progress);
    }

    /**
     * true shows the view and reports the show stat only on the change from hidden.
     * false hides it.
     */
    @Override
    public final void setPlaying(boolean playing) {
        if (playing) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportEndShow(MediaPlayerManager.getInstance().channelId);
            }
            return;
        }
        setVisibility(View.GONE);
    }

    @Override
    public final void reset() {
        // Reset only hides the overlay.
        setPlaying(false);
    }

    @Override
    public final void notifyPlayState(int state) {
        // A null sourceTag accepts states from every source; otherwise, states for another source
        // are ignored.
        String tag = MediaPlayerManager.getInstance().sourceTag;
        if (this.sourceTag != null && !this.sourceTag.equals(tag)) {
            return;
        }
        Params params;
        switch (state) {
            case 10011:
                // When starting is not allowed, tells the observer (action 353) that playback is
                // no longer in the foreground and shows the guide; when starting is allowed, this
                // state is ignored.
                if (!VideoPlayManager.getInstance().isStartAllowed()) {
                    params = Params.obtain();
                    params.put(ParamKeys.IS_FOREGROUND, Boolean.valueOf(false));
                    this.observer.handleAction(353, params, null);
                    params.recycle();
                    setPlaying(true);
                    return;
                }
                return;
            case 10012:
                // Reports the foreground state back to the observer.
                params = Params.obtain();
                params.put(ParamKeys.IS_FOREGROUND, Boolean.valueOf(true));
                this.observer.handleAction(353, params, null);
                params.recycle();
                return;
            default:
                return;
        }
    }
}
