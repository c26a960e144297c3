/*
 * Turns an epoch-millisecond timestamp into a short label relative to the moment the formatter was
 * built. The constructor snapshots four boundaries from the current clock: today, yesterday, the
 * day before and the first of the year. formatTime tests the timestamp against them newest first
 * and picks a time of day, a yesterday or day-before prefix, month/day, or a full date. An
 * instance goes stale across midnight; HomepageTagConfig creates one per bind.
 */
package com.uc.infoflow.business.wemedia.util;

import android.text.format.DateFormat;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter {
    private final Calendar dayBeforeYesterdayStart;
    private final Calendar yearStart;
    private final Calendar todayStart;
    private final Calendar yesterdayStart;

    /**
     * The field numbers are Calendar.YEAR (1), MONTH (2), DAY_OF_MONTH (5), HOUR_OF_DAY (11),
     * MINUTE (12) and SECOND (13); milliseconds keep their current value. Lenient rollover handles
     * month starts: on March 1, day 0 becomes the last day of February, and day -1 the day before
     * that.
     */
    public TimeFormatter() {
        Calendar instance = Calendar.getInstance();
        this.todayStart = Calendar.getInstance();
        this.todayStart.set(1, instance.get(1));
        this.todayStart.set(2, instance.get(2));
        this.todayStart.set(5, instance.get(5));
        this.todayStart.set(11, 0);
        this.todayStart.set(12, 0);
        this.todayStart.set(13, 0);
        this.yesterdayStart = Calendar.getInstance();
        this.yesterdayStart.set(1, instance.get(1));
        this.yesterdayStart.set(2, instance.get(2));
        this.yesterdayStart.set(5, instance.get(5) - 1);
        this.yesterdayStart.set(11, 0);
        this.yesterdayStart.set(12, 0);
        this.yesterdayStart.set(13, 0);
        this.dayBeforeYesterdayStart = Calendar.getInstance();
        this.dayBeforeYesterdayStart.set(1, instance.get(1));
        this.dayBeforeYesterdayStart.set(2, instance.get(2));
        this.dayBeforeYesterdayStart.set(5, instance.get(5) - 2);
        this.dayBeforeYesterdayStart.set(11, 0);
        this.dayBeforeYesterdayStart.set(12, 0);
        this.dayBeforeYesterdayStart.set(13, 0);
        this.yearStart = Calendar.getInstance();
        this.yearStart.set(1, instance.get(1));
        this.yearStart.set(2, 0);
        this.yearStart.set(5, 1);
        this.yearStart.set(11, 0);
        this.yearStart.set(12, 0);
        this.yearStart.set(13, 0);
    }

    public final String formatTime(long time) {
        // Zero or negative input is treated as now, so it formats as a time of day.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        if (instance.after(this.todayStart)) {
            SimpleDateFormat simpleDateFormat = SystemUtil.getSimpleDateFormat("HH:mm");
            if (DateFormat.is24HourFormat(SystemContextHolder.getContext())) {
                return simpleDateFormat.format(new Date(time)).toString();
            }
            // Whole hours since today's start. At 15:30 this gives 15, so the afternoon word is
            // prefixed and "03:30" is shown by formatting twelve hours earlier; at 12:45 it gives
            // 12, which takes the noon word. Timestamps later than today also land in this branch
            // and take the afternoon word.
            long timeInMillis = (time - this.todayStart.getTimeInMillis()) / 3600000;
            return timeInMillis < 12 ? ResTools.getUCString(R.string.wemedia_time_am) + " " + simpleDateFormat.format(new Date(time)).toString() : timeInMillis == 12 ? ResTools.getUCString(R.string.wemedia_time_noon) + " " + simpleDateFormat.format(new Date(time)).toString() : ResTools.getUCString(R.string.wemedia_time_pm) + " " + simpleDateFormat.format(new Date(time - 43200000)).toString();
        }
        // The comparisons are strict, so a timestamp exactly on a boundary fails both tests around
        // it and drops to the date formats below.
        if (instance.before(this.todayStart) && instance.after(this.yesterdayStart)) {
            return ResTools.getUCString(R.string.infoflow_yesterday) + " " + SystemUtil.getSimpleDateFormat("HH:mm").format(new Date(time)).toString();
        }
        if (instance.before(this.yesterdayStart) && instance.after(this.dayBeforeYesterdayStart)) {
            return ResTools.getUCString(R.string.infoflow_the_day_before_yesterday) + " " + SystemUtil.getSimpleDateFormat("HH:mm").format(new Date(time)).toString();
        }
        if (instance.after(this.yearStart)) {
            return SystemUtil.getSimpleDateFormat("MM/dd").format(new Date(time)).toString();
        }
        return SystemUtil.getSimpleDateFormat("yyyy/MM/dd").format(new Date(time)).toString();
    }
}
