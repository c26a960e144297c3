/*
 * Builds a type-6 TopBottomToast. It stores the click callback and then lays out the text with
 * layoutText(true, …). When an action label is given, it puts the label in place of the close
 * button; a null actionText leaves the close button showing.
 */
package com.uc.framework.ui.widget.toast;

import android.content.Context;

/**
 * Builds the bottom toast with an action: the text, the action's label and the callback its
 * clicks go to.
 */
public final class TopBottomToastBuilder {

    public static TopBottomToast build(Context context, int color, String actionText, String text, TopBottomToast.TopBottomToastCallback callback) {
        TopBottomToast toast = new TopBottomToast(context, color, 6, text);
        toast.callback = callback;
        toast.layoutText(true, text);
        // With an action label, the label takes the close button's place.
        if (toast.actionTextView != null && actionText != null) {
            toast.actionTextView.setText(actionText);
            toast.actionTextView.setVisibility(android.view.View.VISIBLE);
            toast.closeButton.setVisibility(android.view.View.GONE);
        }
        return toast;
    }
}
