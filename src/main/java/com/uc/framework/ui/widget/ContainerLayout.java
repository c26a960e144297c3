/*
 * Sets up a horizontal LinearLayout whose children are centred along both axes, and adds nothing
 * beyond those two settings.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A plain row that holds one or more items (e.g. a tool bar's button), centred.
 */
public class ContainerLayout extends LinearLayout {

    public ContainerLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
