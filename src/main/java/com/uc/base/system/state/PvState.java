/*
 * One public static flag, true when the class loads, that any code may read or clear.
 */
package com.uc.base.system.state;

/**
 * Whether the next page view is the first of this run of the program.
 */
public class PvState {
    public static boolean isFirstPv = true;
}
