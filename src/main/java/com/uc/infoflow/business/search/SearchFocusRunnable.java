/*
 * Posted by AbstractSearchWindow.focusInputDelayed to put the window's search field into a
 * focused, editable state and to schedule ShowKeyboardRunnable 100 ms later.
 */
package com.uc.infoflow.business.search;

import com.uc.util.base.assistant.ExceptionHandler;

final class SearchFocusRunnable implements Runnable {
    final AbstractSearchWindow window;

    SearchFocusRunnable(AbstractSearchWindow abstractSearchWindow) {
        this.window = abstractSearchWindow;
    }

    @Override
    public final void run() {
        SearchInputView searchInputView = this.window.searchInputView;
        searchInputView.postDelayed(new ShowKeyboardRunnable(searchInputView), 100);
        try {
            searchInputView.editText.onWindowFocusChanged(true);
        } catch (Throwable t) {
            // Anything thrown while the field is told it has window focus goes to the app's
            // exception handler.
            ExceptionHandler.processFatalException(t);
        }
        searchInputView.editText.setCursorVisible(true);
        // Selecting the whole text lets the next keystroke replace the previous query.
        searchInputView.editText.selectAll();
    }
}
