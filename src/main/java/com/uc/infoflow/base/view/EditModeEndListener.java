/*
 * Animator listener that passes the end of an edit-mode slide on to its SelectableItemView. It
 * hands on the edit mode fixed when the listener was made, so each animation reports the mode it
 * was started for.
 */
package com.uc.infoflow.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the row in its final edit-mode layout when the slide ends.
 */
final class EditModeEndListener extends AnimatorListenerAdapter {
    final SelectableItemView itemView;
    final boolean editMode;

    EditModeEndListener(SelectableItemView itemView, boolean editMode) {
        this.itemView = itemView;
        this.editMode = editMode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.itemView.onEditModeAnimationEnd(this.editMode);
    }
}
