/*
 * Plain holder for one menu entry: an id string and an icon drawable.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.drawable.Drawable;

public final class MenuItemData {
    public Drawable icon;
    public String id = "";
    private String label = "";
}
