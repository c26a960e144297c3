/*
 * getView gives the view to place; ListScrollListener calls onThemeChange on each wrapper it
 * holds.
 */
package com.uc.framework.ui.widget.dialog;

import android.view.View;

/**
 * A view put in a dialog by its maker, told of theme changes with the dialog.
 */
public interface IDialogCustomViewWrapper {
    View getView();

    void onThemeChange();
}
