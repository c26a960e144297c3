/*
 * An account-management row that, on each theme change, runs the parent's theme handling and then
 * resizes its secondary text view from a theme dimension; it also declares a click callback for
 * the row.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.util.TypedValue;

import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class AccountMgmtMobileView extends AccountMgmtItemView {
    private TextView mobileTextView;

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        Theme theme = com.uc.framework.resources.ThemeManager.getInstance().currentTheme;
        // The field is not set here, so resizing is skipped while it is null.
        if (this.mobileTextView != null) {
            // COMPLEX_UNIT_PX applies the dimension value as raw pixels, with no further scaling.
            this.mobileTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_mgmt_item_second_textsize));
        }
    }

    protected AccountMgmtMobileView(Context context) {
        super(context);
    }

    public static interface IAccountMgmtMobileClickListener {
        void onAccountMgmtMobileClick();
    }
}
