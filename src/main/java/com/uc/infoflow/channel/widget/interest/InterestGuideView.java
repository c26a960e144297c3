/*
 * Builds the interest guide page: a centered column of title picture, two-line subtitle, a header
 * of up to three chips and the SelectionView. A hidden upload spinner and a bottom tip line sit
 * over the column. onUploadSuccess hides the spinner, marks needReselect and starts
 * playDismissAnimation, and HideCardRunnable starts the same animation. These callers check the
 * shared dismissing flag so only one fade is started. The flag is cleared when the fade ends, just
 * before action 225 is sent.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import com.uc.infoflow.base.params.IUiObserver;

/**
 * The interest guide laid over the channel list. When its dismiss animation ends it asks its
 * observer (the channel presenter) with action 225 to take it off and, if needReselect is set,
 * to select the current tab again.
 */
public class InterestGuideView extends FrameLayout {
    /**
     * Set while the dismiss animation runs, so a second back press does not restart it.
     */
    public boolean dismissing;
    /**
     * Whether the current tab is selected again once the guide is gone.
     */
    public boolean needReselect;
    /**
     * Result of the last interest upload.
     */
    public boolean uploadSuccess;
    /**
     * Spinner shown over the page while interests upload; it is added hidden, and onUploadSuccess
     * hides it again.
     */
    public UploadProgressView uploadView;
    /**
     * The line under the spinner that tells how the upload went.
     */
    public TextView uploadTip;
    /** The title picture, sliding in from the left. */
    public ImageView titleView;
    /** The line under the title. */
    public View subtitleView;
    /** The chips floating in over the interests. */
    public InterestHeaderView headerView;
    /** The interests to pick from. */
    public SelectionView selectionView;
    /**
     * May be null; playDismissAnimation then skips action 225, though the same value is still
     * passed to SelectionView.
     */
    private final IUiObserver observer;

    public InterestGuideView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.uploadView = new UploadProgressView(context);
        this.uploadTip = new TextView(context);
        setBackgroundColor(ResTools.getColor("default_white"));
        // Taps on the guide do not reach the list below it.
        setClickable(true);
        // One 20dp unit is used for the page padding, the header margin and the subtitle's bottom
        // margin. Half of it spaces the subtitle from the title, and twice it lifts the tip from
        // the bottom.
        int padding = ResTools.dpToPxI(20.0f);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(padding, padding, padding, padding);
        this.titleView = new ImageView(context);
        this.titleView.setImageDrawable(ResTools.getDrawableSmart("interest_guide_title.png"));
        page.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView subtitle = new TextView(context);
        subtitle.setTextSize(14.0f);
        subtitle.setGravity(Gravity.CENTER);
        // Joins the same two strings that InterestWindow shows as its title and subtitle, one per
        // line.
        subtitle.setText(ResTools.getUCString(R.string.infoflow_interest_text_card_part_1_text) + "\n" + ResTools.getUCString(R.string.infoflow_interest_text_card_part_2_text));
        subtitle.setTextColor(ResTools.getColor("default_gray50"));
        this.subtitleView = subtitle;
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = padding / 2;
        subtitleParams.bottomMargin = padding;
        page.addView(this.subtitleView, subtitleParams);
        // The selection view is built before the header because the header takes its chip names
        // from selectionView.getInterests().
        this.selectionView = new SelectionView(context, observer);
        this.headerView = new InterestHeaderView(context, this.selectionView.getInterests());
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.bottomMargin = padding;
        page.addView(this.headerView, headerParams);
        page.addView(this.selectionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The column is centered in the frame; the spinner and tip are added after it, so they
        // draw on top of it.
        addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.uploadView.setVisibility(GONE);
        addView(this.uploadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.uploadTip.setTextColor(ResTools.getColor("default_gray50"));
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tipParams.bottomMargin = padding * 2;
        addView(this.uploadTip, tipParams);
    }

    /**
     * Fades a view of the guide from one alpha to another after a delay.
     */
    public void fadeIn(View view, float from, float to, long durationMs, long delayMs) {
        // Animates the alpha property by name through ObjectAnimator; delayMs holds the start back
        // before the fade runs for durationMs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(durationMs);
        animator.setStartDelay(delayMs);
        animator.start();
    }

    /**
     * The interests are stored: the guide goes away and the list is selected again to show
     * what the choice brings.
     */
    public void onUploadSuccess() {
        this.uploadView.setVisibility(GONE);
        // needReselect is set even when a fade is already running, so that fade still ends in the
        // reselect.
        this.needReselect = true;
        if (!this.dismissing) {
            this.dismissing = true;
            playDismissAnimation();
        }
    }

    public void playDismissAnimation() {
        // Fades the whole guide to alpha 0 over 300ms. It neither checks nor sets dismissing, so
        // callers set the flag before calling.
        animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // dismissing is cleared before action 225 goes out, so the flag is already false
                // while the observer removes the guide.
                dismissing = false;
                if (observer != null) {
                    observer.handleAction(225, null, null);
                }
            }
        }).start();
    }
}
