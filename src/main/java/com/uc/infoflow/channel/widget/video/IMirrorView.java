/*
 * Contract for a view that takes a drawable to mirror and reports opting out.
 */
package com.uc.infoflow.channel.widget.video;

import android.graphics.drawable.Drawable;

public interface IMirrorView {
    void mirror(Drawable drawable);

    boolean isNoMirror();
}
