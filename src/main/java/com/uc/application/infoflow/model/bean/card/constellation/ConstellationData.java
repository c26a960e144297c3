/*
 * Two constant arrays read by the same index: names[i] covers the span in dateRanges[i], written
 * as month.day-month.day.
 */
package com.uc.application.infoflow.model.bean.card.constellation;

/**
 * The twelve signs the horoscope card can show, with the days each covers, in the same order.
 */
public final class ConstellationData {
    public static final String[] names = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * Index 9 crosses the year end, from 12.22 to 1.19, so its start date is later in the year
     * than its end date.
     */
    public static final String[] dateRanges = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22", "8.23-9.22", "9.23-10.23",
            "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};

    /**
     * Private constructor: only the static arrays are used, and their elements can still be
     * changed.
     */
    private ConstellationData() {
    }
}
