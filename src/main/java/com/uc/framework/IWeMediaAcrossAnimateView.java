/*
 * Exposes a target icon, a title text and a clip-bounds setter to animation code.
 */
package com.uc.framework;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

public abstract interface IWeMediaAcrossAnimateView {
    abstract View getTargetIcon();

    abstract TextView getTargetTitleText();

    abstract void setClipBounds(Rect rect);
}
