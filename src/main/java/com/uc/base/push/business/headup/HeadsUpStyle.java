package com.uc.base.push.business.headup;

import android.view.View;

/**
 * What a heads-up banner shows for a push.
 */
public interface HeadsUpStyle {
    View getView();

    /** The banner has just been shown. */
    void onShow();
}
