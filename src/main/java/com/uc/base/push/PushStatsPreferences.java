/*
 * Stores push statistics in a dedicated SharedPreferences file and keys each counter by name plus
 * the UTC day index, so every day gets its own entry. The adders only ever grow today's entry,
 * while reads can look at other days through an offset. clearDataExceptToday wipes the file and
 * writes back today's values for the ten tracked counters.
 */
package com.uc.base.push;

import android.content.SharedPreferences;

import com.uc.base.system.context.AppContext;
import com.uc.model.BasePreferences;

public final class PushStatsPreferences extends BasePreferences {
    /**
     * Opened on the first getSharedPreferences call and reused afterwards.
     */
    private SharedPreferences prefs;

    public PushStatsPreferences() {
        this.prefs = null;
    }

    @Override // com.uc.model.BasePreferences
    public final SharedPreferences getSharedPreferences() {
        if (this.prefs == null) {
            this.prefs = AppContext.getApplicationContext().getSharedPreferences("612673655043A5F69323EF308FC0B5CC", 4);
        }
        return this.prefs;
    }

    /**
     * Adds the UTC day index to the name, offset by dayOffset days. For example, 86400000*20000 ms
     * gives day 20000, and dayOffset = -1 gives "x_19999". A null name stays null.
     */
    private static String dailyKey(String name, int dayOffset) {
        return name != null ? name + "_" + ((System.currentTimeMillis() / 86400000) + dayOffset) : name;
    }

    public final void addIntValue(String name, int dayOffset, int delta) {
        String dailyKey = dailyKey(name, 0);
        // Read-modify-write with no locking, always on today's key (offset 0): today's count of 3
        // plus a delta of 2 stores 5.
        setIntValue(dailyKey, getIntValue(dailyKey, 0) + delta);
    }

    /**
     * Missing keys read as 0, so a day with no activity reports zero.
     */
    final int getDailyIntValue(String name, int dayOffset) {
        return getIntValue(dailyKey(name, dayOffset), 0);
    }

    public final void addTotalDuration(long duration) {
        String dailyKey = dailyKey("EAE273456D4BAB0977254FC08DDE91B2", 0);
        // Same accumulation as the int counters, for a long value under today's duration key.
        setLongValue(dailyKey, getLongValue(dailyKey, 0) + duration);
    }

    public final long getTotalDuration(int i) {
        // i is a day offset: 0 is today, -1 is yesterday.
        return getLongValue(dailyKey("EAE273456D4BAB0977254FC08DDE91B2", i), 0);
    }

    public final void addFirstCount(int i) {
        addIntValue("8E0ED9F3F8C23870DE712C209F80375E", 0, i);
    }

    public final void addSecondCount(int i) {
        addIntValue("C265DB48C0043CD6861193BB916645C9", 0, i);
    }

    public final void addThirdCount(int i) {
        addIntValue("0B30451D7A772C3AA299CDF5E282D18C", 0, i);
    }

    public final void clearDataExceptToday() {
        // Today's values are read before the clear, because clear removes every key, including
        // today's.
        int dailyIntValue = getDailyIntValue("02FF2D83F17F611D9CFF53622F595B83", 0);
        int dailyIntValue2 = getDailyIntValue("3FB99AE58708BC943457F2F837041D26", 0);
        int dailyIntValue3 = getDailyIntValue("41FD0FAB8626492EAEF34D17053E5E20", 0);
        int dailyIntValue4 = getDailyIntValue("26BC2058A6DE428E764D647EDE9DAA4C", 0);
        int dailyIntValue5 = getDailyIntValue("AD1C62BA89B5BDB435D0836874FC77E8", 0);
        long totalDuration = getTotalDuration(0);
        int dailyIntValue6 = getDailyIntValue("A5F79E33687823E9081DDF1789E2CB1E", 0);
        int dailyIntValue7 = getDailyIntValue("8E0ED9F3F8C23870DE712C209F80375E", 0);
        int dailyIntValue8 = getDailyIntValue("C265DB48C0043CD6861193BB916645C9", 0);
        int dailyIntValue9 = getDailyIntValue("0B30451D7A772C3AA299CDF5E282D18C", 0);
        // Any key not added back below, such as earlier days' entries, is gone after this commit.
        SharedPreferences.Editor clear = getSharedPreferences().edit().clear();
        if (clear != null) {
            clear.commit();
        }
        // Each cleared key starts again from 0, so adding the saved value restores it exactly.
        addIntValue("02FF2D83F17F611D9CFF53622F595B83", 0, dailyIntValue);
        addIntValue("3FB99AE58708BC943457F2F837041D26", 0, dailyIntValue2);
        addIntValue("41FD0FAB8626492EAEF34D17053E5E20", 0, dailyIntValue3);
        addIntValue("26BC2058A6DE428E764D647EDE9DAA4C", 0, dailyIntValue4);
        addIntValue("AD1C62BA89B5BDB435D0836874FC77E8", 0, dailyIntValue5);
        addTotalDuration(totalDuration);
        addIntValue("A5F79E33687823E9081DDF1789E2CB1E", 0, dailyIntValue6);
        addFirstCount(dailyIntValue7);
        addSecondCount(dailyIntValue8);
        addThirdCount(dailyIntValue9);
        StringBuilder sb = new StringBuilder("After clearDataExceptToday: ");
        sb.append(getSharedPreferences().getAll());
    }

    /**
     * Holds the shared instance, created when the holder class is first used.
     */
    public static final class InstanceHolder {
        public static PushStatsPreferences INSTANCE = new PushStatsPreferences();
    }
}
