/*
 * Reacts to the start and end of a CoverSaveTask animation. On start it shows the owner's views
 * between its stored start and end points, disables the info view, dims the background, reports a
 * tab-switch statistic and makes the owner its own click listener. On end it makes the action view
 * unclickable and sets animationDone.
 */
package com.uc.infoflow.channel.widget.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class FooterAnimatorListener extends AnimatorListenerAdapter {
    final CoverSaveTask footerOwner;

    FooterAnimatorListener(CoverSaveTask coverSaveTask) {
        this.footerOwner = coverSaveTask;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Both steps run only after the animation has finished. Code that reads animationDone can
        // therefore treat true as a settled layout.
        this.footerOwner.actionView.setClickable(false);
        this.footerOwner.animationDone = true;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.footerOwner.setViewsVisibility(View.VISIBLE, this.footerOwner.startX, this.footerOwner.startY, this.footerOwner.endX, this.footerOwner.endY, this.footerOwner);
        // The info view may be absent, so only it is null-checked. The other fields used here are
        // dereferenced unconditionally.
        if (this.footerOwner.infoView != null) {
            this.footerOwner.infoView.setClickable(false);
        }
        this.footerOwner.setBackgroundColor(ResTools.getColor("constant_black50"));
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportVideoTabSwitch("2");
        this.footerOwner.setOnClickListener(this.footerOwner);
    }
}
