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

    public EditText(Context context) {
        super(context);
    }

    public static void setContextMenuManager(ContextMenuManager manager) {
        contextMenuManager = manager;
    }

    public static ContextMenuManager getContextMenuManager() {
        return contextMenuManager;
    }
}
