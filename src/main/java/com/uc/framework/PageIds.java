/*
 * Two int ids, 0 and 1, that tell the sign-in window which page to open.
 */
package com.uc.framework;

/**
 * The pages a sign-in window can open on.
 */
public final class PageIds {
    public static final int PAGE_LOGIN = 0;
    public static final int PAGE_PHONE_LOGIN = 1;
}
