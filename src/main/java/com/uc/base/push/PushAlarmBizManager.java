/*
 * One shared instance keeps two structures in step: the sorted set of wanted hours and, for each
 * hour, the listeners on it. Removing a listener prunes an hour from both once that hour's list is
 * empty.
 */
package com.uc.base.push;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The hours of the day (0-23) push features want to be woken at, besides the user's alarm hours
 * (PushWakeupHandler sets the next alarm at the first of all these hours still ahead), and who to
 * tell when that hour's alarm fires. Used on the push handler thread only.
 */
public final class PushAlarmBizManager {
    private static final PushAlarmBizManager INSTANCE = new PushAlarmBizManager();

    public interface IOnAlarmListener {
        void onAlarm(int hour);
    }

    /** The hours features asked for. */
    public final TreeSet<Integer> alarmHours = new TreeSet<Integer>();
    /** Hour to the ArrayList of IOnAlarmListener told when its alarm fires. */
    public final SparseArray hourListeners = new SparseArray();

    private PushAlarmBizManager() {
    }

    public static PushAlarmBizManager getInstance() {
        return INSTANCE;
    }

    /** Stops telling the listener about these hours; an hour no one listens to any more is dropped. */
    public void removeHourListeners(int[] hours, IOnAlarmListener listener) {
        if (hours == null || listener == null) {
            return;
        }
        for (int hour : hours) {
            ArrayList listeners = (ArrayList) hourListeners.get(hour);
            // An hour with no listener list is skipped, and alarmHours is left as it is for that
            // hour.
            if (listeners == null) {
                continue;
            }
            // ArrayList.remove drops one occurrence, so a listener added twice for an hour stays
            // once.
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                hourListeners.remove(hour);
                alarmHours.remove(Integer.valueOf(hour));
            }
        }
    }
}
