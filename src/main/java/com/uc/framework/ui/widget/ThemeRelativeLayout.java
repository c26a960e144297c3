/*
 * Hands onThemeChanged to each direct child that is a ThemedView, an ATTextView or a nested
 * ThemeRelativeLayout, which then does the same for its own children; children inside other
 * containers are not reached.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.auto.theme.ThemedView;

/**
 * A relative layout that passes a change of theme on to its themed children.
 */
public class ThemeRelativeLayout extends RelativeLayout {

    public ThemeRelativeLayout(Context context) {
        super(context);
    }

    public void onThemeChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The checks run in this order, so a child that matches more than one type gets only
            // one call.
            if (child instanceof ThemedView) {
                ((ThemedView) child).onThemeChanged();
            } else if (child instanceof ATTextView) {
                ((ATTextView) child).onThemeChanged();
            } else if (child instanceof ThemeRelativeLayout) {
                ((ThemeRelativeLayout) child).onThemeChanged();
            }
        }
    }
}
