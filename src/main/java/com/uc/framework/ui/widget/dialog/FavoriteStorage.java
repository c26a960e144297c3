/*
 * Names the accent theme colour that FavoriteButton reads for its label on each theme change.
 */
package com.uc.framework.ui.widget.dialog;

/**
 * The look of a block dialog's stressed button: its label in the theme's accent colour.
 */
final class FavoriteStorage {
    final ListScrollListener dialog;

    FavoriteStorage(ListScrollListener dialog) {
        this.dialog = dialog;
    }

    String textColorName() {
        return "default_yellow";
    }
}
