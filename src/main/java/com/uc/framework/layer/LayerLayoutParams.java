/*
 * Adds nothing to WindowLayoutParams; the height is passed straight to it.
 */
package com.uc.framework.layer;

/**
 * The base layer's layout params under another name some windows use.
 */
public class LayerLayoutParams extends com.uc.framework.layout.WindowLayoutParams {

    public LayerLayoutParams(int height) {
        super(height);
    }
}
