/*
 * Three int constants, 0 to 2: a window type, an open mode and a style.
 */
package com.uc.framework;

/**
 * Kinds, styles and open modes windows are made with.
 */
public final class WindowConstants {
    public static final int TYPE_NORMAL = 0;
    public static final int WEMEDIA_OPEN_MODE = 1;
    public static final int STYLE_SECONDARY = 2;
}
