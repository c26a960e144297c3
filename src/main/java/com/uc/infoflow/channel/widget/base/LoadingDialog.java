/*
 * Builds a fixed 72 dp square panel with 8 dp rounded corners in half-opaque black and a 36 dp
 * indeterminate spinner at its centre, and sets it as the dialog content. The back key and touches
 * outside both leave the dialog open, so it closes only when code dismisses it.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;

/**
 * A spinner on a small dark panel, shown while something is being prepared; it cannot be cancelled
 * by the user.
 */
public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        FrameLayout panel = new FrameLayout(context);
        int size = ResTools.dpToPxI(72.0f);
        panel.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(8.0f), ResTools.getColor("constant_black50")));
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int spinnerSize = ResTools.dpToPxI(36.0f);
        panel.addView(spinner, new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        setContentView(panel, new FrameLayout.LayoutParams(size, size));
    }
}
