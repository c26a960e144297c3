/*
 * Shows a skip label with a seconds count and drives it with a Runnable that posts itself again.
 * The constructor draws the first label and posts the first tick one second later. Each tick
 * lowers the count and redraws it. At zero, instead of posting the next tick, it marks the button
 * stopped and posts a finish task. stop() and the tick share the stopped flag, so a tick that is
 * already queued does nothing after stop.
 */
package com.uc.infoflow.splashscreen;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;

/**
 * The skip button on the splash ad. It counts the given seconds down once a second and tells its
 * callback when the count reaches 0; a click on it is handled by the splash window.
 */
public final class CountDownButton extends TextView {

    public interface ICountDownButtonCallBack {
        void onCountDownWillFinish();
    }

    ICountDownButtonCallBack finishCallback;
    /**
     * The number drawn after the skip text and a space. Only the tick lowers it.
     */
    private int remainSeconds;
    private boolean stopped = false;
    private final FinishListener tickListener = new FinishListener();

    public CountDownButton(Context context, int seconds, ICountDownButtonCallBack callback) {
        super(context);
        this.remainSeconds = seconds;
        this.finishCallback = callback;
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        setTextColor(ResTools.getColor("default_white"));
        setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(12.0f), ResTools.getColor("constant_black25")));
        updateText();
        // The first tick comes after one second. A count of 3 shows 3, then 2, 1 and 0 a second
        // apart, and the finish is posted at 0.
        postDelayed(this.tickListener, 1000);
    }

    /**
     * Stops the count; the callback is not told any more.
     */
    public final void stop() {
        this.stopped = true;
        removeCallbacks(this.tickListener);
    }

    private void updateText() {
        setText(ResTools.getUCString(R.string.splash_skip) + " " + this.remainSeconds);
    }

    /**
     * One tick a second. At 0 the finish is posted, so the callback runs after this tick.
     */
    final class FinishListener implements Runnable {
        final CountDownButton owner = CountDownButton.this;

        @Override
        public final void run() {
            if (stopped) {
                return;
            }
            // A count started at 0 or below goes negative at the first tick and finishes there,
            // because the test is <= 0.
            remainSeconds--;
            updateText();
            if (remainSeconds <= 0) {
                // Set before the finish is posted, so a later run of this tick returns at once and
                // the finish is posted only once.
                stopped = true;
                post(new CountDownFinishTask(this));
            } else {
                postDelayed(this, 1000);
            }
        }
    }
}
