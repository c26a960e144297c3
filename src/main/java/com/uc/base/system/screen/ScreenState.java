/*
 * A plain mutable holder with public fields and no behaviour.
 */
package com.uc.base.system.screen;

/**
 * The size and orientation of the screen a view is laid out on (0 where not known).
 */
public class ScreenState {
    public int width;
    public int height;
    public int orientation;
}
