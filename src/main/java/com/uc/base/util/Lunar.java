/*
 * The constructor copies the date and asks ICU's ChineseCalendar for the lunar month, day and leap
 * flag once; the string methods only read those fields. Solar terms come from the copied Gregorian
 * date through a closed-form day formula, not from ICU.
 */
package com.uc.base.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * A date in the Chinese lunar calendar ("十月初五") and the solar term that falls on it.
 */
public class Lunar {

    private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
    private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
    private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
    /** The 24 solar terms from 小寒 (early January) on, two a month. */
    private static final String[] TERMS = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至" };
    /** The C constants of the term-day formula for the years 2001 to 2099. */
    private static final double[] TERM_C = { 5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94 };

    private final Calendar solar;
    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;

    /** The lunar date of the given day, or of today for null. */
    public Lunar(Calendar date) {
        // Cloned so later changes to the caller's calendar don't shift the solar term.
        solar = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        ChineseCalendar chinese = new ChineseCalendar(solar.getTime());
        // ICU months are zero-based, so this yields 1–12, the index into MONTHS plus one.
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /** Month and day, such as "闰四月十五" or "腊月初八". */
    public String getLunarHalfDateString() {
        StringBuilder sb = new StringBuilder();
        if (leapMonth) {
            sb.append('闰');
        }
        sb.append(MONTHS[lunarMonth - 1]).append('月');
        // Whole tens are special-cased because the general rule would index DIGITS[-1]. Example:
        // day 15 gives DAY_TENS[1] 十 and DIGITS[4] 五, so 十五; day 21 gives 廿一.
        if (lunarDay == 10) {
            sb.append("初十");
        } else if (lunarDay == 20) {
            sb.append("二十");
        } else if (lunarDay == 30) {
            sb.append("三十");
        } else {
            sb.append(DAY_TENS[lunarDay / 10]).append(DIGITS[lunarDay % 10 - 1]);
        }
        return sb.toString();
    }

    /** The solar term falling on the day, or "" on a day without one. */
    public String getTermString() {
        int year = solar.get(Calendar.YEAR);
        int month = solar.get(Calendar.MONTH);
        int day = solar.get(Calendar.DAY_OF_MONTH);
        // Each Gregorian month holds two terms, at indices month*2 and month*2+1; January (0)
        // checks 小寒 and 大寒.
        for (int i = month * 2; i <= month * 2 + 1; i++) {
            if (termDay(year, i) == day) {
                return TERMS[i];
            }
        }
        return "";
    }

    /** The day of the month of the term: [Y * 0.2422 + C] - L, L the leap days before it. */
    private static int termDay(int year, int term) {
        int y = year % 100;
        // For the January and February terms (indices 0–3) this year's 29 February is still ahead,
        // so only leap years up to y-1 count.
        int leapYears = term < 4 ? (y - 1) / 4 : y / 4;
        // The cast floors the positive sum. Example 2024, 小寒: 24*0.2422+5.4055=11.22, so 11, minus
        // (23)/4=5 gives 6 January.
        return (int) (y * 0.2422 + TERM_C[term]) - leapYears;
    }
}
