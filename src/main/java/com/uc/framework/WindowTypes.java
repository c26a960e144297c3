package com.uc.framework;

/**
 * The kinds of window a window says it is, for the code that treats kinds differently.
 */
public final class WindowTypes {
    public static final int DEFAULT_TYPE = 0;
    public static final int ARTICLE = 1;
    public static final int QIQU_ARTICLE = 2;
    public static final int WEEX_WINDOW = 3;
}
