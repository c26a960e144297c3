/*
 * Six content style codes numbered 1 to 6; none of them is 0.
 */
package com.uc.framework;

/**
 * The looks a window's content is built in.
 */
public final class WindowStyles {
    public static final int ARTICLE = 1;
    public static final int WEB_PAGE = 2;
    public static final int OPEN = 3;
    public static final int CLOSE = 4;
    public static final int CLOSE_AFTER_PLAY = 5;
    public static final int STYLE_WEMEDIA = 6;
}
