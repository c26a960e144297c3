package com.uc.infoflow.business.novel.util;

/**
 * 小说常量类.
 */
public final class NovelConstants {
    public static final int[] SUPPORTED_TYPES = {4, 7};

    public static int MSG_PAGE_LOAD = 0x2001;
    public static int MSG_PAGE_SAVE = 0x2002;
    public static int MSG_PAGE_DELETE = 0x2003;
}
