/*
 * Sets up a dialog with no title bar and a fully transparent window background (ColorDrawable(0)
 * is ARGB zero).
 */
package com.uc.infoflow.channel.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the feed's small dialogs: no title and a see-through window, so the content view draws
 * its own panel.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set on the dialog, which is why it
        // sits in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
