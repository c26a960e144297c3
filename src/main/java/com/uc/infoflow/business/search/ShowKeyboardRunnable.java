/*
 * Toggles the soft keyboard through InputMethodManager and then requests focus for the input
 * field; SearchFocusRunnable posts it.
 */
package com.uc.infoflow.business.search;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final SearchInputView inputView;

    ShowKeyboardRunnable(SearchInputView searchInputView) {
        this.inputView = searchInputView;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.inputView.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
        this.inputView.inputView.requestFocus();
    }
}
