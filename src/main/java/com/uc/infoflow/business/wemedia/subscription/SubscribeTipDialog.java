/*
 * Update-tips banner shown over the subscription list: a clickable centered text in a frame that
 * starts GONE. Its single ValueAnimator runs from 0 to 1 over 300 ms and feeds a
 * HeightUpdateListener on each frame. Showing is driven from
 * WeMediaSubscribeListTabWindow.showUpdateTips, which starts the animator forward, while hide runs
 * it in reverse. Both paths clear the animator's listeners first and attach their own end
 * listener, so only the current direction's end handling runs.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class SubscribeTipDialog extends FrameLayout implements INotify {
    /**
     * Shared by show and hide; whoever runs it must replace its end listeners first, as hide and
     * showUpdateTips do.
     */
    ValueAnimator animator;
    IUiObserver uiObserver;
    /**
     * Pixel height from the wemedia_update_tips_height dimension; package-visible so other classes
     * in this package can read it.
     */
    int tipsHeight;
    private TextView tipsText;

    public SubscribeTipDialog(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        this.tipsText = new TextView(getContext());
        this.tipsText.setTypeface(this.tipsText.getTypeface(), 3);
        this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenFloat(R.dimen.commen_textsize_13dp));
        this.tipsText.setText(R.string.wemedia_update_tips);
        // Centers the text.
        this.tipsText.setGravity(Gravity.CENTER);
        // The click listener receives this view, so it can act on the banner itself.
        this.tipsText.setOnClickListener(new SubscribeHideClickListener(this));
        // Starts hidden, so the first showUpdateTips call passes its visibility check and animates
        // in.
        setVisibility(View.GONE);
        addView(this.tipsText);
        this.tipsHeight = ResTools.getDimenInt(R.dimen.wemedia_update_tips_height);
        // Update listeners are not removed by removeAllListeners, so HeightUpdateListener stays
        // attached across every show and hide.
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(300);
        this.animator.addUpdateListener(new HeightUpdateListener(this));
        // Runs last so tipsText already exists when its color is set.
        onThemeChange();
    }

    public final void hide() {
        // Does nothing when already GONE. The listeners are replaced so the show listener does
        // not fire at the end of the reverse.
        if (getVisibility() != View.GONE) {
            this.animator.removeAllListeners();
            this.animator.addListener(new HideOnAnimationEndListener(this));
            this.animator.reverse();
        }
    }

    @Override
    public final void notify(Notification2 notification2) {
        // Only THEME_CHANGED is handled; every other notification is ignored.
        if (notification2.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }

    private void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        setAlpha(0.95f);
        this.tipsText.setTextColor(ResTools.getColor("constant_yellow"));
    }
}
