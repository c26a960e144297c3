/*
 * Names the theme colour for a plain block-dialog button's label, and keeps the block dialog it
 * was made with.
 */
package com.uc.framework.ui.widget.dialog;

/**
 * The look of a block dialog's plain button: its label in the theme's secondary colour.
 */
final class EmptyLoadCallback {
    final ListScrollListener dialog;

    EmptyLoadCallback(ListScrollListener dialog) {
        this.dialog = dialog;
    }

    String textColorName() {
        return "default_grayblue";
    }
}
