/*
 * Builds a DialogWindow by chained calls. Each add or with method forwards to a DialogWindow
 * setter or to the custom layout and returns the dialog, so title, message, content and buttons
 * fit in one expression. The panel keeps each part in its fixed vertical place whatever the call
 * order.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A {@link DialogWindow} built up step by step: title, message, views and buttons.
 */
public class BaseDialog extends DialogWindow {
    /**
     * Both aliases equal DialogWindow.ID_BUTTON_YES, the id setButtons gives the yes button.
     */
    public static final int POSITIVE_BUTTON_ID = ID_BUTTON_YES;
    public static final int BUTTON_POSITIVE = ID_BUTTON_YES;
    /**
     * The layout the dialog's content goes in (its panel).
     */
    public final LinearLayout contentLayout = this.panelLayout;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, byte style) {
        super(context, style);
    }

    public BaseDialog addTitle(String title) {
        setTitleText(title);
        return this;
    }

    public BaseDialog withTitle(String title) {
        return addTitle(title);
    }

    public BaseDialog addMessage(String message) {
        setMessage(message);
        return this;
    }

    public BaseDialog withMessage(String message) {
        return addMessage(message);
    }

    /**
     * Goes into the custom area between message and buttons, not into contentLayout, which is the
     * whole panel. Each call appends below earlier custom views.
     */
    public BaseDialog addCustomView(View view, LinearLayout.LayoutParams params) {
        this.customLayout.addView(view, params);
        return this;
    }

    public BaseDialog addContent(View view, LinearLayout.LayoutParams params) {
        return addCustomView(view, params);
    }

    public BaseDialog withContentView(View view, LinearLayout.LayoutParams params) {
        return addCustomView(view, params);
    }

    public BaseDialog withButtons(String noText, String yesText) {
        return addButtons(noText, yesText);
    }

    /**
     * setButtons clears the row first, so a second call replaces the pair. The no button lands
     * left of yes in the right-aligned row.
     */
    public BaseDialog addButtons(String noText, String yesText) {
        setButtons(noText, yesText);
        return this;
    }
}
