/*
 * One-shot timer that calls its listener on the main thread after a delay. setAlarm replaces any
 * earlier pending alarm, and cancelAlarm stops it before it fires.
 */
package com.uc.util.base.assistant;

import android.os.Handler;
import android.os.Looper;

import com.uc.util.base.thread.HandlerEx;

/**
 * provide timer service
 */
public class Alarm implements Runnable {
    private long mAlarmTriggerTime;
    private boolean mAlarmPending = false;
    private Handler mHandler;
    private OnAlarmListener mAlarmListener;

    public interface OnAlarmListener {
        public void onAlarm(Alarm alarm);
    }
    
    public Alarm() {
        // The handler is bound to the main looper, so run and onAlarm always execute on the main
        // thread.
        mHandler = new HandlerEx(getClass().getName() + 16, Looper.getMainLooper());
    }
    
    public Alarm(OnAlarmListener listener) {
        this();
        setOnAlarmListener(listener);
    }
    
    public void setOnAlarmListener(OnAlarmListener listener) {
        mAlarmListener = listener;
    }

    public void setAlarm(long delay) {
        // Cancelling first keeps at most one callback of this Runnable queued.
        cancelAlarm();
        long now = System.currentTimeMillis();
        mAlarmPending = true;
        mAlarmTriggerTime = now + delay;
        mHandler.postDelayed(this, mAlarmTriggerTime - now);
    }

    public void cancelAlarm() {
        // The trigger time stays set after the alarm fires, so a later cancel still clears it.
        if (mAlarmTriggerTime != 0) {
            mAlarmTriggerTime = 0;
            mAlarmPending = false;
            mHandler.removeCallbacks(this);
        }
    }
    
    @Override
    public void run() {
        mAlarmPending = false;
        // A zero trigger time means the alarm was cancelled, so the listener is skipped.
        if (mAlarmTriggerTime != 0) {
            if (null != mAlarmListener) {
                mAlarmListener.onAlarm(this);
            }
        }
    }

    public boolean alarmPending() {
        return mAlarmPending;
    }
}
