/*
 * Callback a mirror implements to redraw when its source view invalidates.
 */
package com.uc.framework.ui.widget.mirrorview;

public interface IMirrorAnimateCallback
{
    public abstract void onSourceViewInvalidate();
}
