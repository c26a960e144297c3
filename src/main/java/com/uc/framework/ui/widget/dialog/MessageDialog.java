/*
 * Builds a titled dialog whose buttons go in a right-aligned horizontal bar placed in
 * CustomDialog's button row. Each button's click reaches onClick with the button's id. onClick
 * asks dispatchClick and then the bar's callback whether to keep the dialog open, and dismisses it
 * unless one of them says yes. Give buttons distinct ids, since the id is all that tells them
 * apart.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.Button;

/**
 * A titled message with buttons the caller adds to its button bar one by one.
 */
public class MessageDialog extends CustomDialog {

    /**
     * A button of the bar.
     */
    public final class DialogButton extends Button {
        DialogButton(Context context) {
            super(context);
        }

        public final void setButtonText(String text) {
            setText(text);
        }
    }

    /**
     * The row the buttons go in. Its callback hears the clicks too.
     */
    public final class ButtonBar extends LinearLayout {
        /**
         * Set directly by callers; when it is null, only dispatchClick decides whether the dialog
         * closes.
         */
        public IDialogOnClickListener callback;

        ButtonBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.RIGHT);
        }

        /**
         * The button has no background and is coloured default_yellow from ResTools; callers may
         * pass the shared buttonLayoutParams so that every button wraps its text.
         */
        public final DialogButton addButton(int id, ViewGroup.LayoutParams params) {
            DialogButton button = new DialogButton(getContext());
            button.setId(id);
            button.setBackgroundDrawable(null);
            button.setTextColor(ResTools.getColor("default_yellow"));
            // Sends every button's click to the enclosing dialog's onClick rather than to a
            // separate listener.
            button.setOnClickListener(MessageDialog.this);
            addView(button, params);
            return button;
        }
    }

    public final ButtonBar buttonBar;
    public final LinearLayout.LayoutParams buttonLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public MessageDialog(Context context) {
        super(context);
        this.buttonBar = new ButtonBar(context);
        this.buttonRow.addView(this.buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static MessageDialog create(Context context, String title) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(title);
        return dialog;
    }

    public final void setListener(IDialogOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // keep starts as dispatchClick's answer. The callback is then asked three times, with the
        // dialog cast to DialogWindow, BaseDialog and CustomDialog, so each cast picks a different
        // onDialogClick overload. The answers are ORed together, so a single true from any of them
        // keeps the dialog open.
        boolean keep = dispatchClick(v.getId());
        IDialogOnClickListener callback = this.buttonBar.callback;
        if (callback != null) {
            keep |= callback.onDialogClick((DialogWindow) this, v.getId(), this.data);
            keep |= callback.onDialogClick((BaseDialog) this, v.getId(), this.data);
            keep |= callback.onDialogClick((CustomDialog) this, v.getId(), this.data);
        }
        if (!keep) {
            dismiss();
        }
    }
}
