/*
 * Static helper returning the drawable named by resID from ThemeManager's current theme, looked up
 * afresh on each call.
 */
package com.uc.framework;

import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ThemeManager;

public final class ResourceDrawables {
    
    @Deprecated
    public static Drawable getDrawable(String resID){
        return ThemeManager.getInstance().currentTheme.getDrawable(resID);
    }
}
