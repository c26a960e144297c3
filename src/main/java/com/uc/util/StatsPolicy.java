/*
 * Answers true only when the server parameter is exactly "1"; a missing or different value keeps
 * statistics on.
 */
package com.uc.util;

import android.content.Context;

import com.uc.business.us.UcParamService;

/**
 * Whether statistics are collected: the server can switch them off with the "stats_disabled"
 * parameter set to "1".
 */
public class StatsPolicy {

    public static boolean isStatsDisabled(Context context) {
        return "1".equals(UcParamService.getInstance().getUcParam("stats_disabled"));
    }
}
