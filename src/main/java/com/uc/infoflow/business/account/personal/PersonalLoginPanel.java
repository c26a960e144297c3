/*
 * Shares one set of view references and animator factories between the concrete login window
 * animations. startAnimation must run first: it finds the PersonalLoginContent (in toWindow, or in
 * fromWindow when reversed), fills the view fields and resets the fade lists, and every create
 * method reads those fields. Each factory returns a 300 ms animator, and the subclass combines
 * them into animatorSet, which cancel stops. As a listener on the animators, the class reports
 * only the start to the base; the end is reported by onShowFinished and not by onAnimationEnd.
 */
package com.uc.infoflow.business.account.personal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.WindowAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the personal login window's opening animation. It takes its views from the login window
 * being opened (or closed, when reversed) and builds the animators the subclass plays together:
 * the cover fades, the platform buttons grow, the title and subtitle slide in, the form slides up
 * and the footer fades in.
 */
public abstract class PersonalLoginPanel extends WindowAnimation implements Animator.AnimatorListener {
    protected AnimatorSet animatorSet;
    /**
     * True once the form has been shown at the end of a run.
     */
    protected boolean shown;
    /**
     * Plays every part backwards, for closing the window.
     */
    protected boolean reversed;
    protected boolean animationCancelled;
    protected PersonalLoginContent content;
    protected View titleView;
    protected View subtitleView;
    protected View loadingView;
    protected View coverView;
    protected View formView;
    protected View animatedView;
    protected View alphaView;
    protected View scaleView;
    /**
     * Raw lists of views: startAnimation clears them and puts the button row and footer into
     * fadeInViews, and createFadeAnimator adds to them afterwards.
     */
    protected List fadeInViews = new ArrayList();
    protected List fadeOutViews = new ArrayList();

    private PersonalLoginContent findContent() {
        // When the window closes, the login window is the one leaving, so its views come from
        // fromWindow.
        AbstractWindow window = reversed ? fromWindow : toWindow;
        if (window instanceof PersonalLoginWindow) {
            return ((PersonalLoginWindow) window).contentPanel;
        }
        // isReady reports null as not ready; startAnimation does not check for null itself, so it
        // depends on isReady having passed.
        return null;
    }

    @Override
    public boolean isReady() {
        return findContent() != null;
    }

    /**
     * Binds the views of the login window; subclasses build and start their set after this.
     */
    @Override
    public void startAnimation() {
        content = findContent();
        titleView = content.titleText;
        subtitleView = content.closeButton;
        loadingView = content.loadingView;
        coverView = content.coverView;
        // coverView and alphaView name the same view, as do formView and animatedView, so
        // animators built on either name act on the same object.
        alphaView = content.coverView;
        formView = content.phoneLoginView;
        animatedView = content.phoneLoginView;
        scaleView = content.loginButtons;
        fadeInViews.clear();
        fadeOutViews.clear();
        fadeInViews.add(content.loginButtons);
        fadeInViews.add(content.footer);
        // The form is hidden before any animator runs, and it stays INVISIBLE unless a listener in
        // the played set shows it again.
        formView.setVisibility(View.INVISIBLE);
    }

    protected final Animator createPanelAnimator() {
        // Supplies a plain value from 0 to 1; AlphaAnimationListener receives this panel and turns
        // each value into the effect.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new AlphaAnimationListener(this));
        return animator;
    }

    /**
     * The platform buttons grow from nothing; reverse shrinks them away and hides them after.
     */
    protected final Animator createButtonAnimator(boolean reverse) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new ScaleAnimationListener(this));
        // The direction comes from the parameter, not from the reversed field; scaleView is passed
        // to whichever listener is attached.
        if (reverse) {
            animator.addListener(new VisibilityAnimatorListener(this, scaleView));
        } else {
            animator.addListener(new ShowViewAnimListener(this, scaleView));
        }
        return animator;
    }

    /**
     * reverse marks the view as one that leaves rather than arrives.
     */
    protected final Animator createFadeAnimator(View view, boolean reverse) {
        (reverse ? fadeOutViews : fadeInViews).add(view);
        // The view is recorded before the animator is built, so this must be called after
        // startAnimation, whose clear would otherwise drop the entry.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        // The 20 dp distance is passed to the listener already converted to pixels.
        animator.addUpdateListener(new FadeTranslateAnimationListener(this, view, ResTools.dpToPxI(20.0f)));
        return animator;
    }

    protected final Animator createSlideAnimator() {
        // Example: at density 3 the distance is 180 px, so opening moves translationY from 180 to
        // 0 and closing moves it from 0 to 180.
        float distance = ResTools.dpToPxF(60.0f);
        ObjectAnimator animator = reversed ? ObjectAnimator.ofFloat(animatedView, "translationY", 0.0f, distance)
                : ObjectAnimator.ofFloat(animatedView, "translationY", distance, 0.0f);
        animator.setDuration(300L);
        if (reversed) {
            animator.addListener(new VisibilityAnimListener(this));
        } else {
            animator.addListener(new ShowOnStartAnimListener(this));
        }
        return animator;
    }

    protected final Animator createFooterAnimator() {
        // Opening runs alpha from 0 to 1 and closing from 1 to 0; ShowViewAnimListener is attached
        // in both directions.
        ObjectAnimator animator = ObjectAnimator.ofFloat(content.footer, "alpha", reversed ? 1.0f : 0.0f, reversed ? 0.0f : 1.0f);
        animator.setDuration(300L);
        animator.addListener(new ShowViewAnimListener(this, content.footer));
        return animator;
    }

    /**
     * Called by the subclass once the form is in place.
     */
    protected final void onShowFinished() {
        // shown is set before notifyAnimationEnd so that anything reacting to the end already sees
        // it.
        shown = true;
        notifyAnimationEnd();
    }

    @Override
    public void cancel() {
        // animatorSet stays null until a subclass assigns it, so a cancel before then reaches only
        // the base.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.cancel();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        notifyAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
