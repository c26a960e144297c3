/*
 * Names the two button ids outside DialogWindow, so a listener can compare the buttonId it
 * receives against them.
 */
package com.uc.framework.ui.widget.dialog;

/**
 * The ids dialogs give their buttons.
 */
public final class DialogConstants {
    public static final int BUTTON_POSITIVE = DialogWindow.ID_BUTTON_YES;
    public static final int BUTTON_NEGATIVE = DialogWindow.ID_BUTTON_NO;
}
