/*
 * Builds a Button whose background is set once, at construction, by resource name through the base
 * class's setBackgroundResName.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;

import com.uc.framework.ui.widget.Button;

/**
 * A dialog button whose background is a drawable resource named by file (e.g.
 * "dialog_recommend_okbt.xml", a pressed-state selector); the background is taken again on a theme
 * change.
 */
public class XmlButton extends Button {

    public XmlButton(Context context, String backgroundName) {
        super(context);
        setBackgroundResName(backgroundName);
    }
}
