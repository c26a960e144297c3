/*
 * Turns the daily audio alarm and its cancel alarm into a single notification, AUDIO_CARD_UPDATE,
 * whose Boolean payload says whether the program time has started.
 */
package com.uc.infoflow.channel.widget.audio;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

/**
 * The daily audio time, driven by main.PermanentAlarmReceiver: when the alarm goes off the audio
 * cards are told to show the new program (AUDIO_CARD_UPDATE with TRUE), and two hours later,
 * when the cancel alarm comes, that the time is over (AUDIO_CARD_UPDATE with FALSE).
 */
public final class AudioAlarmHelper {
    /** One day between two daily alarms. */
    static final long ALARM_INTERVAL = 24L * 60L * 60L * 1000L;

    private AudioAlarmHelper() {
    }

    public static void onAlarm() {
        NotificationCenter.getInstance().notify(Notification2.create(NotificationIds.AUDIO_CARD_UPDATE, Boolean.TRUE));
    }

    /**
     * Same notification id as onAlarm, so listeners can tell start from end only by the payload.
     */
    public static void onAlarmCancel() {
        NotificationCenter.getInstance().notify(Notification2.create(NotificationIds.AUDIO_CARD_UPDATE, Boolean.FALSE));
    }

    /**
     * 86,400,000 ms, from 24 × 60 × 60 × 1000: the gap at which the daily alarm repeats.
     */
    public static long getAlarmInterval() {
        return ALARM_INTERVAL;
    }
}
