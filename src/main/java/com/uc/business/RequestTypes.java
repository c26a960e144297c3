/*
 * Distinct integer tags for request kinds, so handlers can switch on them.
 */
package com.uc.business;

/**
 * Kinds of business requests, told apart by the handlers that receive their results.
 */
public final class RequestTypes {
    public static final int GET = 1;
    public static final int SIMPLE = 2;
    public static final int SEARCH_HOTWORD = 3;
    public static final int NEWS_SPLASH = 4;
}
