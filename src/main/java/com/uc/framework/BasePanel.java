/*
 * A WindowContentView subclass that only forwards the context and observer to its parent's
 * constructor.
 */
package com.uc.framework;

import android.content.Context;

import com.uc.infoflow.base.params.IUiObserver;

/**
 * A tab's content view under the name some panels extend.
 */
public class BasePanel extends WindowContentView {

    public BasePanel(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }
}
