/*
 * A LinearLayout that is also an IDialogCustomViewWrapper, so it can be placed as a view and told
 * of theme changes. Subclasses such as DialogTitle supply the setters for the texts beside the
 * title.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The title row of a block dialog: a left text, the title and a right text.
 */
public abstract class FavoriteSyncProcessor extends LinearLayout implements IDialogCustomViewWrapper {

    public FavoriteSyncProcessor(Context context) {
        super(context);
    }

    public abstract void setLeftText(String text);

    public abstract void setRightText(String text);
}
