package com.uc.framework.ui.widget.dialog;

import android.content.Context;

/**
 * The base of dialogs that lay out their own content.
 */
public class BaseDialogWindow extends CustomDialog {

    public BaseDialogWindow(Context context) {
        super(context);
    }

    public BaseDialogWindow(Context context, byte style) {
        super(context, style);
    }
}
