/*
 * Turns times in milliseconds into short text labels for display. formatRelativeTime compares a
 * timestamp with local midnight today, yesterday and the day before. It shows minutes or hours
 * since the time for today, a prefixed HH:mm for the two days before, and MM-dd HH:mm for anything
 * older. formatDuration writes a length of time as [HH:]MM:SS.
 */
package com.uc.infoflow.channel.util;

import android.annotation.SuppressLint;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter {
	@SuppressLint("SimpleDateFormat")
	public static String formatRelativeTime(long systemTime) {
		String result;
		// Zero or negative input gives the just-updated label, not a date.
		if (systemTime <= 0) {
			result = ResTools.getUCString(R.string.infoflow_just_update);
		} else {
			Calendar today = Calendar.getInstance();
			// Local midnight at the start of today. Seconds are cleared but milliseconds are kept
			// from the current time.
			Calendar todayStart = Calendar.getInstance();
			todayStart.set(Calendar.YEAR, today.get(Calendar.YEAR));
			todayStart.set(Calendar.MONTH, today.get(Calendar.MONTH));
			todayStart.set(Calendar.DATE, today.get(Calendar.DATE));
			todayStart.set(Calendar.HOUR_OF_DAY, 0);
			todayStart.set(Calendar.MINUTE, 0);
			todayStart.set(Calendar.SECOND, 0);
			// Despite its name, this is midnight at the start of yesterday. Calendar is lenient by
			// default, so day 0 of a month rolls back into the previous month.
			Calendar yesterdayEnd = Calendar.getInstance();
			yesterdayEnd.set(Calendar.YEAR, today.get(Calendar.YEAR));
			yesterdayEnd.set(Calendar.MONTH, today.get(Calendar.MONTH));
			yesterdayEnd.set(Calendar.DATE, today.get(Calendar.DATE) - 1);
			yesterdayEnd.set(Calendar.HOUR_OF_DAY, 0);
			yesterdayEnd.set(Calendar.MINUTE, 0);
			yesterdayEnd.set(Calendar.SECOND, 0);
			// Midnight at the start of the day before yesterday.
			Calendar dayBeforeYesterdayEnd = Calendar.getInstance();
			dayBeforeYesterdayEnd.set(Calendar.YEAR, today.get(Calendar.YEAR));
			dayBeforeYesterdayEnd.set(Calendar.MONTH, today.get(Calendar.MONTH));
			dayBeforeYesterdayEnd.set(Calendar.DATE, today.get(Calendar.DATE) - 2);
			dayBeforeYesterdayEnd.set(Calendar.HOUR_OF_DAY, 0);
			dayBeforeYesterdayEnd.set(Calendar.MINUTE, 0);
			dayBeforeYesterdayEnd.set(Calendar.SECOND, 0);
			Calendar pubTime = Calendar.getInstance();
			pubTime.setTimeInMillis(systemTime);
			long delay = System.currentTimeMillis() - systemTime;
			// The tests are strict, so a time exactly on a midnight matches no day range and gets
			// the MM-dd HH:mm form.
			if (pubTime.after(todayStart)) {
				long minuteCount = delay / (1000 * 60L);
				// Also catches a future time, whose negative delay gives a count below 1.
				if (minuteCount < 1) {
					result = ResTools.getUCString(R.string.infoflow_just_update);
				} else {
					if (minuteCount >= 1 && minuteCount < 60) { 
						result = minuteCount + ResTools.getUCString(R.string.infoflow_minutes);
					} else {
						// Whole hours, rounded down; for example, 150 minutes shows as 2 plus the
						// hours label.
						long hours = minuteCount / 60;
						result = hours + ResTools.getUCString(R.string.infoflow_hours); 
					}
				}
			} else if (pubTime.before(todayStart) && pubTime.after(yesterdayEnd)) {
				SimpleDateFormat yesterdayFormat = SystemUtil.getSimpleDateFormat("HH:mm");
				String yesterday = yesterdayFormat.format(new Date(systemTime)).toString();
				result = ResTools.getUCString(R.string.infoflow_yesterday) + yesterday;
			} else if (pubTime.before(yesterdayEnd) && pubTime.after(dayBeforeYesterdayEnd)) {
				SimpleDateFormat beforeyesterdayFormat = SystemUtil.getSimpleDateFormat("HH:mm");
				String beforeyesterday = beforeyesterdayFormat.format(new Date(systemTime)).toString();
				result = ResTools.getUCString(R.string.infoflow_the_day_before_yesterday) + beforeyesterday;
			} else {
				// Covers anything older than the day before yesterday, and also times after
				// today's midnight's range, such as ones on a later day.
				SimpleDateFormat format = SystemUtil.getSimpleDateFormat("MM-dd HH:mm");
				result = format.format(new Date(systemTime)).toString();
			}
		}
		return result;
	}
	
	
    /**
     * Takes milliseconds. For example, 3725000 gives 1 hour, 2 minutes and 5 seconds, written
     * "01:02:05", while 65000 gives "01:05". Each part is padded to two digits.
     */
    public static String formatDuration(int time) {
        // Zero or negative input returns fixed placeholder text instead of digits.
        if (time <= 0) {
            return "未知时间";
        } else {
            int hours = time / (1000 * 60 * 60);
            int minutes = (time % (1000 * 60 * 60)) / (1000*60);
			int seconds = (time % (1000*60)) / 1000;
            int part_time = 0;
            StringBuilder sb = new StringBuilder();
            // The hours part appears only when at least one full hour is present. An hour count
            // above 99 is written in full.
            if (hours > 0) {
                part_time = hours;
                if (part_time < 10)
                    sb.append(0);
                sb.append(part_time).append(":");
            }

            part_time = minutes;
            if (part_time < 10)
                sb.append(0);
    		sb.append(part_time);
            
            sb.append(":");

            part_time = seconds;
            if (part_time < 10) {
                sb.append(0);
            }
            sb.append(part_time);
            return sb.toString();
        }
    }
}
