/*
 * Touch listener for a SearchInputView's edit field. A tap on the clear icon empties the text; any
 * other release is reported as an edit click. The field then handles the touch as usual.
 */
package com.uc.infoflow.business.search;

import android.view.MotionEvent;
import android.view.View;

final class SearchInputTouchListener implements View.OnTouchListener {
    final SearchInputView inputView;

    SearchInputTouchListener(SearchInputView searchInputView) {
        this.inputView = searchInputView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // a tap inside the clear icon empties the input, any other tap is reported as an edit click
        if (this.inputView.hasText && this.inputView.clipRect.contains((int) ev.getX(), (int) ev.getY())) {
            // The clear runs only on a release inside the icon that follows a press inside it,
            // which clearIconPressed records.
            if (ev.getAction() == MotionEvent.ACTION_UP && this.inputView.clearIconPressed) {
                this.inputView.clearIconPressed = false;
                this.inputView.inputView.setText("", false);
                this.inputView.onTextCleared();
                this.inputView.updateButtonState();
                // callBack is not checked here, so it must be set while the field has text.
                this.inputView.callBack.onClickClear(this.inputView.searchText);
            } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                this.inputView.clearIconPressed = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && this.inputView.callBack != null) {
            this.inputView.callBack.onClickEditText(this.inputView.searchText);
        }
        // Returning false leaves the event to the view's own touch handling, so focus and cursor
        // placement still work.
        return false;
    }
}
