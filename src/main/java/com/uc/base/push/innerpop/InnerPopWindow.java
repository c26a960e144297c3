/*
 * A message popup is shown as a window view at the top of the screen and closed in one of four
 * ways: a tap opens it, the ignore button, an upward fling, or the DismissTask timer. Every way
 * ends in dismiss(). dismiss() cancels the timer, removes targetView from the window and sends
 * action 357 to the observer. A tap first sends 348 and the ignore button sends 349, each with the
 * panel's message. Slide-outs share one animator whose listener calls dismiss when it ends. Each
 * close also logs a clk_inner stat with its click_type.
 */
package com.uc.base.push.innerpop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.util.thread.SafeRunnable;
import com.uc.framework.AppPlatform;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

/**
 * Owns the pop-up views, window params and animations. targetView is whichever of panel or
 * container is attached to the window, and visible only tracks state.
 */
public class InnerPopWindow implements View.OnClickListener, InnerPopPanel.OnIgnoreClickListener {
    boolean visible;
    private final String animProperty = "translationY";
    IUiObserver observer;
    FrameLayout container;
    Context mContext;
    /**
     * Posted on targetView to close the popup after its delay; dismiss() cancels it with
     * removeCallbacks on that same view.
     */
    SafeRunnable dismissRunnable = new DismissTask(this);
    InnerPopPanel panel;
    WindowManager.LayoutParams windowParams;
    /**
     * Read by DismissTask to choose between the slide-out animation and an immediate dismiss.
     */
    boolean slideIn;
    Animator slideInAnimator;
    private Animator slideOutAnimator;
    /**
     * dismiss() dereferences this with no null check, so it must be set before any close path
     * runs.
     */
    View targetView;

    // Slides the panel out with a duration derived from the fling velocity
    static void slideOut(InnerPopWindow controller, float velocity) {
        // Duration is height divided by velocity, with a minimum of 200 ms. Example: height 300 at
        // velocity 1.0 gives 300 ms. At 3.0 it gives 100, which is raised to 200.
        int duration = Math.max((int) (controller.panel.getHeight() / velocity), 200);
        // getSlideOutAnimator has already cancelled any run in progress, so the new duration
        // applies to a fresh run from 0.
        controller.getSlideOutAnimator().setDuration(duration);
        controller.getSlideOutAnimator().start();
        WaEntry.stat("push", new WaEventBuilder().put("ev_ct", "inner_push").put("ev_ac", "clk_inner").put("click_type", "1").build(), new String[0]);
    }

    public InnerPopWindow(Context context, IUiObserver observer) {
        this.mContext = context;
        this.observer = observer;
        this.panel = new InnerPopPanel(context);
        this.container = new FrameLayout(context);
        // Full width and wrapped height at 0,0. Format -2 is PixelFormat.TRANSLUCENT.
        this.windowParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, -2);
        this.windowParams.flags = 131112;
        this.windowParams.type = 2;
        this.windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The same object takes taps and the panel's ignore button, so both report through this
        // window's observer.
        this.panel.setOnClickListener(this);
        this.panel.ignoreClickListener = this;
        // Panel touches pass through a gesture detector so a fling can slide the panel out. The
        // fling threshold comes from the system's minimum fling velocity.
        this.panel.setOnTouchListener(new PanelTouchListener(this, new GestureDetector(context, new FlingGestureListener(this, ViewConfiguration.get(context).getScaledMinimumFlingVelocity()))));
    }

    @Override
    public void onClick(View view) {
        // A click opens the message (348) and then dismisses. It is logged as click_type 2, while
        // ignore and fling log 1.
        if (this.observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.PUSH_MESSAGE, this.panel.pushMessage);
            // The open action is sent before dismiss, so the observer sees 348 before 357.
            this.observer.handleAction(348, params, null);
        }
        dismiss();
        WaEntry.stat("push", new WaEventBuilder().put("ev_ct", "inner_push").put("ev_ac", "clk_inner").put("click_type", "2").build(), new String[0]);
    }

    @Override
    public void onIgnoreClick() {
        // Ignore is reported and counted only if dismiss() actually removed the view.
        if (dismiss()) {
            if (this.observer != null) {
                Params params = Params.obtain();
                params.put(ParamKeys.PUSH_MESSAGE, this.panel.pushMessage);
                this.observer.handleAction(349, params, null);
            }
            WaEntry.stat("push", new WaEventBuilder().put("ev_ct", "inner_push").put("ev_ac", "clk_inner").put("click_type", "1").build(), new String[0]);
        }
    }

    final boolean dismiss() {
        boolean dismissed = false;
        // Visible is cleared and the auto-dismiss callback removed even when canDismiss() refuses,
        // so the timer cannot fire later.
        this.visible = false;
        this.targetView.removeCallbacks(this.dismissRunnable);
        if (canDismiss()) {
            // The view is removed before 357 is sent, so the observer hears of the close after the
            // view is gone.
            AppPlatform.removeViewFromWindow(this.mContext, this.targetView);
            Params params = Params.obtain();
            params.put(ParamKeys.PUSH_MESSAGE, this.panel.pushMessage);
            // The observer is used here without a null check, so it must be set.
            this.observer.handleAction(357, params, null);
            dismissed = true;
        }
        return dismissed;
    }

    final Animator getSlideOutAnimator() {
        if (this.slideOutAnimator == null) {
            // Built once from the height at the first call. cancel() on every call lets the caller
            // restart it from 0.
            this.slideOutAnimator = ObjectAnimator.ofFloat(this.panel, "translationY", new float[]{0.0f, -this.panel.getHeight()});
            this.slideOutAnimator.addListener(new SlideOutListener(this));
        }
        // If a slide-out is still running, this cancel fires SlideOutListener's end callback,
        // which calls dismiss.
        this.slideOutAnimator.cancel();
        return this.slideOutAnimator;
    }

    /**
     * Override point. Returning false leaves the view attached but marked not visible.
     */
    public boolean canDismiss() {
        return true;
    }
}
