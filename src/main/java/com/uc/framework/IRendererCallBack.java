/*
 * Declares a single hide() callback visible only inside this package.
 */
package com.uc.framework;

interface IRendererCallBack {
    void hide();
}
