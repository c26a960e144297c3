/*
 * Builds a dialog that cannot be cancelled and holds only a spinning ProgressBar at its natural
 * size, added to the custom layout that DialogWindow provides.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A dialog showing that something is loading; it stays until dismissed.
 */
public class LoadingDialog extends DialogWindow {

    public LoadingDialog(Context context) {
        super(context);
        // Without this, the spinner would have no way to close except a dismiss() from code.
        setCancelable(false);
        ProgressBar progress = new ProgressBar(context);
        this.customLayout.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
