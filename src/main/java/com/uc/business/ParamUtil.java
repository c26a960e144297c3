/*
 * Static getters over UcParamService.getInstance().getUcParam. The string forms return the raw
 * value; the numeric forms pass it through StringUtils.parseInt or parseLong with a default. Most
 * methods are other names that forward to getParam, getIntParam or getLongParam, so a change to
 * those three reaches every alias.
 */
package com.uc.business;

import com.uc.business.us.UcParamService;
import com.uc.util.base.string.StringUtils;

/**
 * Typed reads of the update server's parameters (UcParamService); a missing or non-numeric
 * number gives the default, 0 where none is passed.
 */
public class ParamUtil {

    public static String getParam(String key) {
        return UcParamService.getInstance().getUcParam(key);
    }

    public static String getParamValue(String key) {
        return getParam(key);
    }

    public static String getStringParam(String key) {
        return getParam(key);
    }

    public static String getUrl(String key) {
        return getParam(key);
    }

    /**
     * The one-argument getters use 0, so a stored 0 cannot be told apart from a missing parameter.
     */
    public static int getIntParam(String key) {
        return getIntParam(key, 0);
    }

    public static int getIntParam(String key, int defaultValue) {
        return StringUtils.parseInt(getParam(key), defaultValue);
    }

    public static int getInt(String key) {
        return getIntParam(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return getIntParam(key, defaultValue);
    }

    public static int getIntValue(String key) {
        return getIntParam(key, 0);
    }

    public static int getIntValue(String key, int defaultValue) {
        return getIntParam(key, defaultValue);
    }

    /**
     * Despite its name it reads a long, as getLongParam does with 0 as the default.
     */
    public static long getNumberParam(String key) {
        return getLongParam(key, 0L);
    }

    public static long getLongParam(String key) {
        return getLongParam(key, 0L);
    }

    public static long getLongParam(String key, long defaultValue) {
        return StringUtils.parseLong(getParam(key), defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getLongParam(key, defaultValue);
    }

    public static long getLongValue(String key, long defaultValue) {
        return getLongParam(key, defaultValue);
    }
}
