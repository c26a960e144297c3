/*
 * A final FrameLayout subclass whose only constructor is protected and takes no arguments.
 */
package com.uc.infoflow.business.qiqu;

import android.widget.FrameLayout;

public final class QiquFrameLayout extends FrameLayout {
    protected QiquFrameLayout() {
        super(null);
    }
}
