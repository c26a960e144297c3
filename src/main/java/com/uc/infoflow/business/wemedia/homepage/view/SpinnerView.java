/*
 * Spinner for LoadingView that keeps the base theme colours but sets backgroundColor to 0, fully
 * transparent as an ARGB int, each time they load.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;

import com.uc.infoflow.webcontent.webwindow.SpinnerBase;

final class SpinnerView extends SpinnerBase {
    final LoadingView owner;

    SpinnerView(LoadingView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void loadThemeColors() {
        super.loadThemeColors();
        backgroundColor = 0;
    }
}
