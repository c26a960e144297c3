/*
 * A setting row whose indicator shows a check image while checked and no background otherwise. The
 * day or night image is chosen from the theme mode each time refreshBackground runs.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;

public final class CheckItem extends SettingItemView {
    private boolean checked;

    public CheckItem(Context context, IUiObserver ob, String textString) {
        super(context, ob, textString);
    }

    public final void setChecked(boolean check) {
        checked = check;
        // Applies the new state to the indicator right away.
        refreshBackground();
    }

    @Override
    protected final void refreshBackground() {
        if (checked) {
            if (ResTools.isDayMode()) {
                indicator.setBackgroundDrawable(ResTools.getDrawable("check.png"));
            } else {
                indicator.setBackgroundDrawable(ResTools.getDrawable("check_wt.png"));
            }
        } else {
            indicator.setBackgroundDrawable(null);
        }
    }
}
