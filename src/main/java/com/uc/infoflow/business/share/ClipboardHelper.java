/*
 * Puts a text on the system clipboard as a URI clip, using the application context's clipboard
 * service and content resolver.
 */
package com.uc.infoflow.business.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;

import com.uc.base.system.app.AppContext;

public final class ClipboardHelper {
    private static ClipboardHelper INSTANCE = new ClipboardHelper();

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The text goes through Uri.parse and is stored with ClipData.newUri under the label "URI", so
     * it is placed on the clipboard as a URI, not as plain text.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getApplicationContext().getSystemService("clipboard");
        Uri uri = Uri.parse(text);
        clipboard.setPrimaryClip(ClipData.newUri(AppContext.getApplicationContext().getContentResolver(), "URI", uri));
    }
}
