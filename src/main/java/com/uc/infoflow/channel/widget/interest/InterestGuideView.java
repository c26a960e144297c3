package com.uc.infoflow.channel.widget.interest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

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
    public UploadProgressView uploadView;
    /**
     * The line under the spinner that tells how the upload went.
     */
    public TextView uploadTip;
    private final IUiObserver observer;

    public InterestGuideView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.uploadView = new UploadProgressView(context);
        this.uploadTip = new TextView(context);
    }

    /**
     * The interests are stored: the guide goes away and the list is selected again to show
     * what the choice brings.
     */
    public void onUploadSuccess() {
        this.uploadView.setVisibility(GONE);
        this.needReselect = true;
        if (!this.dismissing) {
            this.dismissing = true;
            playDismissAnimation();
        }
    }

    public void playDismissAnimation() {
        animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                if (observer != null) {
                    observer.handleAction(225, null, null);
                }
            }
        }).start();
    }
}
