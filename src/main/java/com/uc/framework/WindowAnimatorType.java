/*
 * Names fourteen int codes, 0 to 13, one per content animator a window can be given, with NONE as
 * 0. They are compile-time constants, so they are inlined where used, and each value must stay
 * distinct from the others.
 */
package com.uc.framework;

/**
 * The content animators {@link AbstractWindow#setContentAnimator(int)} can give a window.
 */
public final class WindowAnimatorType {
    public static final int NONE = 0;
    public static final int LOGIN = 1;
    public static final int PERSONAL_CENTER = 2;
    public static final int TITLE_BAR_OVERLAY = 3;
    public static final int WEATHER_EXPAND = 4;
    public static final int WEATHER_PANEL = 5;
    public static final int PIC_VIEW_TOOLBAR = 6;
    public static final int WINDOW_TRANSITION = 7;
    public static final int VIDEO_PANEL = 8;
    public static final int VIDEO_IMMERSE = 9;
    public static final int WE_MEDIA_ACROSS = 10;
    public static final int PIC_VIEW_ENTER = 11;
    public static final int PIC_VIEW_EXIT = 12;
    public static final int GENERIC = 13;
}
