/*
 * Hands out sequential byte flag values at class initialization.
 */
package com.uc.infoflow.business.media.flags;

public class MediaFlags {
    private static final String TAG = MediaFlags.class.getName();
    /**
     * Counter read by nextFlag; static fields initialize in declaration order, so flagOne gets 0,
     * flagTwo 1, and so on up to flagFourteen at 13.
     */
    private static byte nextFlagValue = 0;
    public static final byte flagOne = nextFlag();
    public static final byte flagTwo = nextFlag();
    public static final byte flagThree = nextFlag();
    public static final byte flagFour = nextFlag();
    public static final byte flagFive = nextFlag();
    public static final byte flagSix = nextFlag();
    public static final byte flagSeven = nextFlag();
    public static final byte flagEight = nextFlag();
    public static final byte flagNine = nextFlag();
    public static final byte flagTen = nextFlag();
    public static final byte flagEleven = nextFlag();
    public static final byte flagTwelve = nextFlag();
    public static final byte flagThirteen = nextFlag();
    public static final byte flagFourteen = nextFlag();

    /**
     * Returns the current counter, then increments it, so inserting a new flag between existing
     * ones shifts every later value by one.
     */
    private static byte nextFlag() {
        final byte flag = nextFlagValue;
        nextFlagValue++;
        return flag;
    }

}
