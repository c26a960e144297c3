/*
 * Keeps one shared manager that shows either a system Toast or a view added over the activity's
 * content, and clears whatever is up before showing the next. Every show method ends in
 * showToastAt for text or the private showView for views, and both repost themselves to the main
 * looper when called from another thread. A shown view is tracked in currentView and currentKey,
 * and a single dismissTask on mHandler takes it away after its duration; updatePercent pushes that
 * deadline back. Text and typed toasts show nothing until init has supplied a context.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.uc.base.util.temp.ResTools;

/**
 * Shows the app's toasts: plain text ones through the system, the sliding top/bottom ones and any
 * other toast view over the activity's content, one at a time, each taken away after its time or
 * on dismiss.
 */
public final class ToastManager {
    /**
     * Created lazily in getInstance under the class lock, so all callers share one manager and its
     * state.
     */
    private static ToastManager instance;

    /**
     * Bound to the main looper, so reposted show calls and dismissTask run on the UI thread, where
     * views may be touched.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private Toast systemToast;
    /**
     * The toast view shown over the activity, with what it was shown for.
     */
    View currentView;
    /**
     * The text a view was shown with. updateProgressToast and updatePercent act only when their
     * key equals it, and it is null for views passed to the public showView.
     */
    private String currentKey;
    /**
     * The last percentage set by updatePercent, which is where the next progress animation starts;
     * each new view resets it to 0.
     */
    private float currentPercent;
    private ValueAnimator percentAnimator;
    /**
     * A single instance, so removeCallbacks can cancel a pending dismiss before another one is
     * scheduled.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * Gives the manager the activity its toasts are shown over.
     */
    public final void init(Context context) {
        // Stored as given. findHost unwraps it to an Activity, and showToastAt uses its
        // application context for the system toast.
        this.context = context;
    }

    private Context getContext() {
        return this.context;
    }

    public final void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public final void showToast(String text, boolean longDuration) {
        showToast(text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Takes Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public final void showToast(String text, int duration) {
        // LENGTH_LONG maps to 3500 ms and any other value to 2000 ms, which showToastAt turns back
        // into LENGTH_LONG and LENGTH_SHORT. The -1 fractions keep the system's placement.
        showToastAt(text, -1f, -1f, duration == Toast.LENGTH_LONG ? 3500L : 2000L, false);
    }

    public final void show(String text, int duration) {
        showToast(text, duration);
    }

    /**
     * A system toast placed at the given fractions of the screen's width and height; a negative
     * fraction keeps the system's place.
     */
    public final void showToastAt(final String text, final float xFraction, final float yFraction, final long durationMillis, boolean animated) {
        if (text == null) {
            return;
        }
        // Off the main thread, the call reposts itself and returns; the reposted call then passes
        // this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastAt(text, xFraction, yFraction, durationMillis, false);
                }
            });
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        // Cancels the system toast and removes or slides out the current view, so only one toast
        // is up at a time.
        dismiss();
        // Only durations above 2000 ms choose LENGTH_LONG. For example, 2500 gives long and 2000
        // gives short, so the exact time is rounded to one of the system's two lengths.
        this.systemToast = Toast.makeText(ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext(), text,
                durationMillis > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Both fractions must be non-negative. For example, 0.5 and 0.25 on a 1080×1920 display
        // put the toast's top-left corner at (540, 480).
        if (xFraction >= 0f && yFraction >= 0f) {
            int width = ctx.getResources().getDisplayMetrics().widthPixels;
            int height = ctx.getResources().getDisplayMetrics().heightPixels;
            this.systemToast.setGravity(Gravity.TOP | Gravity.LEFT, (int) (width * xFraction), (int) (height * yFraction));
        }
        this.systemToast.show();
    }

    public final void showPositionedToast(String text, float xFraction, float yFraction, long durationMillis, boolean animated) {
        showToastAt(text, xFraction, yFraction, durationMillis, animated);
    }

    public final void showAnimatedToast(String text, float xFraction, float yFraction, long durationMillis, boolean animated) {
        showToastAt(text, xFraction, yFraction, durationMillis, animated);
    }

    public final void showProgressToast(String text, float xFraction, float yFraction, long durationMillis, boolean animated) {
        showToastAt(text, xFraction, yFraction, durationMillis, animated);
    }

    /**
     * A sliding toast of the given TopBottomToast type in the given colour; a duration of 0 keeps
     * it until it is dismissed or replaced.
     */
    public final void showToast(byte type, String text, int durationMillis, int color) {
        Context ctx = getContext();
        if (ctx == null || text == null) {
            return;
        }
        TopBottomToast toast = new TopBottomToast(ctx, color, type, text);
        toast.layoutText(false, text);
        // Passing the text as the key lets updateProgressToast and updatePercent find this toast
        // later.
        showView(toast, durationMillis, text);
    }

    public final void show(byte type, String text, int durationMillis, int color) {
        showToast(type, text, durationMillis, color);
    }

    public final void showStyled(byte type, String text, int durationMillis, int color) {
        showToast(type, text, durationMillis, color);
    }

    public final void showStyledToast(byte type, String text, int durationMillis, int color) {
        showToast(type, text, durationMillis, color);
    }

    public final void showColoredToast(byte type, String text, int durationMillis, int color) {
        showToast(type, text, durationMillis, color);
    }

    /**
     * The top toast with the loading icon, kept until dismissed.
     */
    public final void showLoading(String text) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        // Type 7 is one of the types showView pins to the top. A duration of 0 schedules no
        // dismissTask, so the toast stays until it is dismissed or replaced.
        TopBottomToast toast = new TopBottomToast(ctx, ResTools.getColor("default_grayblue"), 7, text);
        toast.layoutText(false, text);
        showView(toast, 0, text);
    }

    public final void showTopBottomToast(TopBottomToast toast, int durationMillis) {
        showView(toast, durationMillis);
    }

    public final void showToast(TopBottomToast toast, int durationMillis) {
        showView(toast, durationMillis);
    }

    public final void showView(View view, int durationMillis) {
        showView(view, durationMillis, null);
    }

    private void showView(final View view, final int durationMillis, final String key) {
        if (view == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showView(view, durationMillis, key);
                }
            });
            return;
        }
        // Removes the previous view, which also cancels its progress animation, before the new
        // view becomes currentView.
        removeCurrent();
        // Looks for a host in the view's own context first and falls back to the init context; if
        // neither resolves to an Activity, the view is not shown.
        ViewGroup host = findHost(view.getContext());
        if (host == null) {
            host = findHost(getContext());
        }
        if (host == null) {
            return;
        }
        // TopBottomToast types 3, 4 and 7 sit at the top of the host. Any other type or view sits
        // at the bottom, full width.
        boolean top = view instanceof TopBottomToast && (((TopBottomToast) view).mType == 3 || ((TopBottomToast) view).mType == 4 || ((TopBottomToast) view).mType == 7);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                top ? Gravity.TOP : Gravity.BOTTOM);
        host.addView(view, params);
        this.currentView = view;
        this.currentKey = key;
        this.currentPercent = 0f;
        if (view instanceof TopBottomToast) {
            ((TopBottomToast) view).show();
        }
        // Cancels the previous view's pending dismiss. A duration of 0 or less schedules none.
        this.mHandler.removeCallbacks(this.dismissTask);
        if (durationMillis > 0) {
            this.mHandler.postDelayed(this.dismissTask, durationMillis);
        }
    }

    private static ViewGroup findHost(Context context) {
        // Peels ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        // Prefers the content frame and otherwise uses the decor view itself.
        return content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) decor;
    }

    /**
     * Moves the progress line of the progress toast shown for the text to the new percentage.
     */
    public final void updateProgressToast(String text, int percent, int durationMillis) {
        // Updates only the current TopBottomToast shown for this same text; a key left over from
        // an older toast is ignored.
        if (!(this.currentView instanceof TopBottomToast) || text == null || !text.equals(this.currentKey)) {
            return;
        }
        if (this.percentAnimator != null) {
            this.percentAnimator.cancel();
        }
        // Animates from the last percentage to the new one. For example, 20 to 60 over
        // durationMillis, with each frame passed to a ToastPercentUpdater for this text.
        this.percentAnimator = ValueAnimator.ofFloat(this.currentPercent, percent);
        this.percentAnimator.setDuration(durationMillis);
        this.percentAnimator.addUpdateListener(new ToastPercentUpdater(this, text));
        this.percentAnimator.start();
    }

    /**
     * Sets the progress line of the toast shown for the key to percent of 100; the toast then stays
     * for keepMillis more.
     */
    final void updatePercent(String key, float percent, int keepMillis) {
        if (!(this.currentView instanceof TopBottomToast) || key == null || !key.equals(this.currentKey)) {
            return;
        }
        TopBottomToast toast = (TopBottomToast) this.currentView;
        this.currentPercent = percent;
        if (toast.lineProgressView != null) {
            // Divides by 100 and clamps to 0..1. For example, 45 becomes 0.45, giving a bar 180 px
            // wide on a 400 px line, while 150 becomes 1.
            float progress = Math.max(0f, Math.min(1f, percent / 100f));
            toast.lineProgressView.progress = progress;
            toast.lineProgressView.barDrawable.setBounds(0, 0, (int) (toast.lineProgressView.getWidth() * progress), toast.lineProgressView.getHeight());
            toast.lineProgressView.invalidate();
        }
        // Each update restarts the countdown, so the toast stays keepMillis after the latest
        // update.
        this.mHandler.removeCallbacks(this.dismissTask);
        this.mHandler.postDelayed(this.dismissTask, keepMillis);
    }

    /**
     * Takes away the toast shown; a sliding toast slides out first.
     */
    public final void dismiss() {
        this.mHandler.removeCallbacks(this.dismissTask);
        if (this.systemToast != null) {
            this.systemToast.cancel();
            this.systemToast = null;
        }
        // A TopBottomToast slides out and keeps currentView until EmptyLoadCallback runs; that
        // callback removes it only if no newer view has replaced it.
        View view = this.currentView;
        if (view instanceof TopBottomToast) {
            ((TopBottomToast) view).hide(new ToastDismissListener(this, view));
        } else {
            removeCurrent();
        }
    }

    public final void dismissToast() {
        dismiss();
    }

    public final void dismissAll() {
        // Works like dismiss but removes the view at once, without the slide-out.
        this.mHandler.removeCallbacks(this.dismissTask);
        if (this.systemToast != null) {
            this.systemToast.cancel();
            this.systemToast = null;
        }
        removeCurrent();
    }

    /**
     * Takes the toast view off the screen at once.
     */
    final void removeCurrent() {
        // Stops the progress animation so it sends no further updates for the view being removed.
        if (this.percentAnimator != null) {
            this.percentAnimator.cancel();
            this.percentAnimator = null;
        }
        View view = this.currentView;
        // Clears the fields before detaching; a view whose parent is not a ViewGroup is simply
        // dropped from tracking.
        this.currentView = null;
        this.currentKey = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
