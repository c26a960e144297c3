/*
 * Holds a single style code, DEFAULT, with the value 0.
 */
package com.uc.framework;

/**
 * The looks of a window.
 */
public final class WindowStyle {
    public static final int DEFAULT = 0;
}
