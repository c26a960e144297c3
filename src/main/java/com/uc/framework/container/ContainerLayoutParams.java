/*
 * Adds nothing to WindowLayoutParams; the constructor passes the height straight to it.
 */
package com.uc.framework.container;

/**
 * The base layer's layout params under another name some windows use.
 */
public class ContainerLayoutParams extends com.uc.framework.layout.WindowLayoutParams {

    public ContainerLayoutParams(int height) {
        super(height);
    }
}
