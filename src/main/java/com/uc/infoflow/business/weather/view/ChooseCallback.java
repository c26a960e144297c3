/*
 * Whatever view is chosen, this listener only dismisses the dialog it holds and passes the choice
 * on to nobody.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

/**
 * The list dialog's own choose listener until an owner sets one: any choice just closes it.
 */
final class ChooseCallback implements OnChooseListener {
    final WeatherChooseDialog dialog;

    ChooseCallback(WeatherChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChoose(View view) {
        this.dialog.dismiss();
    }
}
