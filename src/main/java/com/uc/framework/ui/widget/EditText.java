/*
 * Extends the platform text field with public fields an owner fills in for paste-and-go and a type
 * mark, a typeface reset and a caret colour setter. The context menu manager is one static
 * reference shared by every instance, so setContextMenuManager changes it for all fields at once.
 */
package com.uc.framework.ui.widget;

import android.content.Context;

import com.uc.framework.ui.widget.contextmenu.ContextMenuManager;

/**
 * The app's text field. All fields share the windows' context menu manager.
 */
public class EditText extends android.widget.EditText {
    /**
     * Hears a "paste and go": the pasted text is to be opened at once.
     */
    public interface PasteAndGoListener {
        void onPaste2go(String content);
    }

    /**
     * Being static, it holds whichever manager was set last and reads as null until the first set.
     */
    private static ContextMenuManager contextMenuManager;
    public PasteAndGoListener pasteAndGoListener;
    public boolean pasteAndGoEnabled;
    /**
     * What the field is for, as its owner marks it.
     */
    public int mType;

    public EditText(Context context) {
        super(context);
    }

    /**
     * Takes the app's typeface again, after it may have changed.
     */
    public final void updateTypeface() {
        setTypeface(android.graphics.Typeface.DEFAULT);
    }

    /**
     * Draws the caret in the named theme colour (2dp wide). Systems before Android 10 cannot take
     * a caret drawable from code and keep their own.
     */
    public final void setCursorColor(String colorName) {
        // API level 29 is Android 10, the first level with setTextCursorDrawable.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            android.graphics.drawable.GradientDrawable cursor = new android.graphics.drawable.GradientDrawable();
            cursor.setColor(com.uc.base.util.temp.ResTools.getColor(colorName));
            // The caret takes the current text size in pixels as its height, so a later size
            // change needs another call to this method.
            cursor.setSize(com.uc.base.util.temp.ResTools.dpToPxI(2.0F), (int) getTextSize());
            setTextCursorDrawable(cursor);
        }
    }

    public static void setContextMenuManager(ContextMenuManager manager) {
        contextMenuManager = manager;
    }

    public static ContextMenuManager getContextMenuManager() {
        return contextMenuManager;
    }
}
