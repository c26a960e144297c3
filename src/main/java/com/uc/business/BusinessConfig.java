/*
 * Process-wide, changeable copies of the BusinessConstants periods in seconds; an assignment
 * changes them for every later reader.
 */
package com.uc.business;

/**
 * The update periods in force, starting from BusinessConstants.
 */
public class BusinessConfig {
    public static int defaultRecycle = BusinessConstants.DEFAULT_RECYCLE;
    public static int minRecycle = BusinessConstants.MIN_RECYCLE;
    public static int maxRecycle = BusinessConstants.MAX_RECYCLE;
    public static int recycleAdvance = BusinessConstants.RECYCLE_ADVANCE;
}
