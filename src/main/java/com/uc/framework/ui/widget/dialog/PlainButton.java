/*
 * Builds a full-width dialog button with a divider. It has optional drawables on the left and
 * right of its text. When given a style, its text colour is read from ResTools by the style's
 * colour name, both at construction and on every theme change.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.ButtonWithDivider;

/**
 * A block dialog's plain full-width button.
 */
final class PlainButton extends ButtonWithDivider {
    final ListScrollListener dialog;
    private final EmptyLoadCallback style;

    PlainButton(ListScrollListener dialog, Context context, EmptyLoadCallback style, Drawable left, Drawable right) {
        super(context);
        this.dialog = dialog;
        this.style = style;
        getTextView().setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        // Called once here so the styled colour applies straight away, not only after the first
        // theme change.
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        // super runs first so the styled colour is set after the base button's own theme colours,
        // and wins over them.
        super.onThemeChange();
        if (this.style != null) {
            getTextView().setTextColor(ResTools.getColor(this.style.textColorName()));
        }
    }
}
