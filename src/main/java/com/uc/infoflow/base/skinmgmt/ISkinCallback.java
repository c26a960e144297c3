/*
 * Listener with a single callback for theme changes.
 */
package com.uc.infoflow.base.skinmgmt;

public interface ISkinCallback {
    void onThemeChange();
}
