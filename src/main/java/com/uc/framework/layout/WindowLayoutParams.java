/*
 * Adds nothing to LayerLayoutParams in this package; the height goes straight to it.
 */
package com.uc.framework.layout;

/**
 * The base layer's layout params under the name windows build their content's by.
 */
public class WindowLayoutParams extends LayerLayoutParams {

    public WindowLayoutParams(int height) {
        super(height);
    }
}
