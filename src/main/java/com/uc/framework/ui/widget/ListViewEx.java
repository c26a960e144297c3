/*
 * Extends the platform list view only to give the app its own type.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The app's list view.
 */
public class ListViewEx extends ListView {

    public ListViewEx(Context context) {
        super(context);
    }
}
