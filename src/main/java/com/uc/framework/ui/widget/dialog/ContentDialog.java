/*
 * Uses a plain Android dialog rather than a DialogWindow. setContent makes one view the whole
 * content, clears the window background and sizes the window from the view's layout params.
 */
package com.uc.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A bare dialog that shows one view as all of its content, on a see-through window.
 */
public class ContentDialog extends Dialog {

    public ContentDialog(Context context) {
        super(context);
        // Must come before any setContentView, since Android accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Puts the view in as the dialog's content, with the params if given, else filling the width.
     */
    public ContentDialog setContent(View view, ViewGroup.LayoutParams params) {
        if (params == null) {
            // Default when no params are given: full width, own height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(view, params);
        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the view itself is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The window takes the params' size, so a fixed width in params gives a window of that
            // width.
            window.setLayout(params.width, params.height);
        }
        return this;
    }
}
