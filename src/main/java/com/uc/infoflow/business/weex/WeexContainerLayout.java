/*
 * LinearLayout tied to a WeexPageWindow. Its empty dispatchSaveInstanceState override skips the
 * superclass call, so neither this layout nor its children save view state.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.util.SparseArray;
import android.widget.LinearLayout;

final class WeexContainerLayout extends LinearLayout {
    final WeexPageWindow host;

    WeexContainerLayout(WeexPageWindow weexpagewindow, Context context) {
        super(context);
        host = weexpagewindow;
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray sparsearray) {
    }
}
