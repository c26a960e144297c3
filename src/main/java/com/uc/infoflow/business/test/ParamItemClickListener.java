/*
 * Item-click handler for the parameter setting window's key list: it looks up the tapped key's
 * current value and opens the window's edit dialog with it.
 */
package com.uc.infoflow.business.test;

import android.view.View;
import android.widget.AdapterView;

/** A tapped key of the parameter list opens its dialog with the current value; the key stays fixed. */
final class ParamItemClickListener implements AdapterView.OnItemClickListener {
    final ParamSettingWindow window;

    ParamItemClickListener(ParamSettingWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A position outside the window's key list is ignored, so it can never index past the
        // list.
        if (position < 0 || position >= window.keys.size()) {
            return;
        }
        String key = (String) window.keys.get(position);
        String value = window.paramService.getUcParam(key);
        // A null value opens the dialog with an empty field instead of null.
        window.showParamDialog(key, value == null ? "" : value, false);
    }
}
