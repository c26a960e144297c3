/*
 * Adds nothing to the platform class. Both constructors pass their arguments straight through, so
 * drawing is the platform GradientDrawable's.
 */
package com.uc.framework.resources;

/**
 * The framework's gradient drawable: a colour gradient, or a plain shape of one colour with
 * corners and a stroke, as android.graphics.drawable.GradientDrawable draws it.
 */
public class GradientDrawable extends android.graphics.drawable.GradientDrawable {

    public GradientDrawable() {
        super();
    }

    public GradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }
}
