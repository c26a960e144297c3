/*
 * Callback for a choice; HostClickListener always passes a null view.
 */
package com.uc.infoflow.business.weather.view;

import android.view.View;

interface OnChooseListener {
    void onChoose(View view);
}
