package com.uc.framework;

/**
 * How a window comes and goes.
 */
public final class WindowType {
    public static final int NORMAL_EXIT = 0;
    public static final int ANIMATED_EXIT = 1;
    public static final int ENTERING = 2;
    public static final int EXITING = 3;
}
