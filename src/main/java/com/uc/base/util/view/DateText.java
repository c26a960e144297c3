/*
 * TextView that shows the current time in a format taken from the TimeFormat styled attribute, or
 * else from a string resource, while it is attached and the screen is on. The attach, screen-on,
 * screen-off and detach callbacks all go through startTicking and stopTicking, which share the
 * ticking flag. startTicking runs the ticker once straight away, and stopTicking removes any
 * ticker posts still pending on the view's handler.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

import com.uc.infoflow.R;

import java.util.Calendar;

public class DateText extends TextView {

    @ViewDebug.ExportedProperty
    CharSequence format;
    boolean ticking;
    Calendar calendar;

    String timeFormat;
    final Runnable ticker = new TimeUpdater(this);

    /** Shows the current time in the configured format. */
    static void updateTime(DateText text) {
        // Reuses the one calendar created in init, so init must have run before the first tick.
        text.calendar.setTimeInMillis(System.currentTimeMillis());
        text.setText(DateFormat.format(text.format, text.calendar));
    }

    public DateText(Context context) {
        super(context);
        init();
    }

    public DateText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.uc.infoflow.R.styleable.TimeFormat);
        // Index 0 is the first attribute of the TimeFormat styleable; it is null when the
        // attribute is absent, and init then falls back to the resource format.
        timeFormat = typedArray.getString(0);

        // Hour letters are rewritten to follow the device's 24-hour setting, so "hh:mm" becomes
        // "HH:mm" on a 24-hour device and "HH:mm" becomes "hh:mm" otherwise.
        if (!TextUtils.isEmpty(timeFormat)) {
            if (timeFormat.contains("H") || timeFormat.contains("h")) {
                if (DateFormat.is24HourFormat(context)) {
                    timeFormat = timeFormat.replaceAll("h", "H");
                } else {
                    timeFormat = timeFormat.replaceAll("H", "h");
                }
                new StringBuilder("mTimeFormatString=").append(timeFormat);
            }
        }
        // The typed array is recycled only after the attribute has been copied out.
        typedArray.recycle();
        init();
    }

    private void init() {
        calendar = Calendar.getInstance();

        // The one-argument constructor never sets timeFormat, so that path always uses the
        // resource format.
        this.format = TextUtils.isEmpty(timeFormat) ? mContext.getString(R.string.time_format) : timeFormat;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == SCREEN_STATE_ON) {
            startTicking();
        } else {
            stopTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicking();
    }

    private void startTicking() {
        // The guard keeps a repeated attach or screen-on from running the ticker a second time
        // while it is already ticking.
        if (!ticking) {
            ticking = true;
            ticker.run();
        }
    }

    private void stopTicking() {
        if (ticking) {
            getHandler().removeCallbacks(ticker);
            ticking = false;
        }
    }
}
