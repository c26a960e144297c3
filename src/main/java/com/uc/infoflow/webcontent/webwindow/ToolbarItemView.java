/*
 * Adds nothing to CommentItemData beyond a constructor taking the context.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;

/**
 * A toolbar item that is only its icon (everything but the comment count).
 */
final class ToolbarItemView extends CommentItemData {
    ToolbarItemView(Context context) {
        super(context);
    }
}
