/*
 * Passes the height to ViewBase.LayoutParams unchanged; the other layer and window param classes
 * all extend it.
 */
package com.uc.framework.layout;

/**
 * Layout params of a child of a window's base layer (a {@link com.uc.framework.ViewBase}): full width, the given height, placed by type.
 */
public class LayerLayoutParams extends com.uc.framework.ViewBase.LayoutParams {

    public LayerLayoutParams(int height) {
        super(height);
    }
}
