/*
 * Gives ViewBase a second name and passes the context straight through, with no behaviour of its
 * own.
 */
package com.uc.framework;

import android.content.Context;

/**
 * The base layer under the name some windows build it by.
 */
public class LayerLayout extends ViewBase {

    public LayerLayout(Context context) {
        super(context);
    }
}
