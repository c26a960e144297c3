package com.uc.infoflow.business.account;

import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class AccountMgmtMobileView extends AccountMgmtItemView {
    private TextView mobileTextView;

    @Override
    public final void onThemeChange() {
        // The base theme update runs first so this text size is not overwritten afterwards.
        super.onThemeChange();
        Theme theme = com.uc.framework.resources.ThemeManager.getInstance().currentTheme;
        // Unit 0 is pixels, matching the pixel value the dimension lookup returns, so no further
        // density scaling is applied.
        if (this.mobileTextView != null) {
            this.mobileTextView.setTextSize(0, Theme.getDimen(R.dimen.account_mgmt_item_second_textsize));
        }
    }

    protected AccountMgmtMobileView() {
        super(null);
    }

    public static interface IAccountMgmtMobileClickListener {
        void onAccountMgmtMobileClick();
    }
}
