/*
 * Each overload defaults to false, so a listener overrides only the dialog types it handles.
 * dispatchClick ORs all the answers, and a single true keeps the dialog open.
 */
package com.uc.framework.ui.widget.dialog;

/**
 * Hears a dialog's button clicks: the dialog, the button's id and the dialog's data. True keeps
 * the dialog up; false lets it close. A listener takes the click under the dialog type it works
 * with; the dialog asks each form it is an instance of.
 */
public interface IDialogOnClickListener {

    /**
     * Called for every dialog, whatever its subclass.
     */
    default boolean onDialogClick(DialogWindow dialog, int buttonId, Object data) {
        return false;
    }

    default boolean onDialogClick(BaseDialog dialog, int buttonId, Object data) {
        return false;
    }

    default boolean onDialogClick(CustomDialog dialog, int buttonId, Object data) {
        return false;
    }
}
