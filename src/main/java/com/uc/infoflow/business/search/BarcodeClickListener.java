/*
 * Forwards a click on a SearchWindow's barcode control to its callback's onClickBarcode, and does
 * nothing while the callback is null.
 */
package com.uc.infoflow.business.search;

import android.view.View;

final class BarcodeClickListener implements View.OnClickListener {
    final SearchWindow window;

    BarcodeClickListener(SearchWindow searchWindow) {
        this.window = searchWindow;
    }

    @Override
    public final void onClick(View v) {
        if (this.window.callback != null) {
            this.window.callback.onClickBarcode();
        }
    }
}
