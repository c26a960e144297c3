/*
 * Adds nothing to WindowLayoutParams; the height goes straight to it.
 */
package com.uc.framework.layout;

/**
 * The base layer's layout params under another name some windows use.
 */
public class LayoutParams extends WindowLayoutParams {

    public LayoutParams(int height) {
        super(height);
    }
}
