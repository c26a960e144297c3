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

    public static void setContextMenuManager(ContextMenuManager manager) {
        contextMenuManager = manager;
    }

    public static ContextMenuManager getContextMenuManager() {
        return contextMenuManager;
    }
}
