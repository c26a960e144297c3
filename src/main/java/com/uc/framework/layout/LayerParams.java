/*
 * Adds nothing to WindowLayoutParams; the height goes straight to it.
 */
package com.uc.framework.layout;

/**
 * The base layer's layout params under another name some windows use.
 */
public class LayerParams extends WindowLayoutParams {

    public LayerParams(int height) {
        super(height);
    }
}
