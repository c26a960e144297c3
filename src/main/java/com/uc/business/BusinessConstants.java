/*
 * Fixed update periods in seconds, which BusinessConfig copies when it loads.
 */
package com.uc.business;

/**
 * Limits of how often update servers are asked, in seconds: a server's own period is kept within
 * MIN_RECYCLE..MAX_RECYCLE, DEFAULT_RECYCLE otherwise.
 */
public final class BusinessConstants {
    /**
     * 86400 is one day, 600 is ten minutes and 2592000 is thirty days.
     */
    public static final int DEFAULT_RECYCLE = 24 * 60 * 60;
    public static final int MIN_RECYCLE = 10 * 60;
    public static final int MAX_RECYCLE = 30 * 24 * 60 * 60;
    /** How much earlier a server asked for by command is due again. */
    public static final int RECYCLE_ADVANCE = 10 * 60;
}
