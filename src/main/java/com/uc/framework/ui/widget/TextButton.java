/*
 * Centres its text and makes itself clickable, so its base text view serves as a button.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.Gravity;

/**
 * A button that is only its text, in the theme's colours.
 */
public class TextButton extends TextView {

    public TextButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
