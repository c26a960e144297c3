/*
 * Builds the nickname edit body at construction: a 60dp AccountMgmtEditItemView row with a divider
 * beneath it. Both are inset by the same item margin resources the account management page uses.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * Body of the nickname edit window: the nickname input row with a divider under it.
 */
public final class AccountMgmtEditView extends LinearLayout {
    AccountMgmtEditItemView nicknameItemView;
    private View divider;

    public AccountMgmtEditView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        nicknameItemView = new AccountMgmtEditItemView(context);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(60.0f));
        itemParams.leftMargin = ResTools.getDimenInt(R.dimen.account_mgmt_item_left_view_left_margin);
        itemParams.rightMargin = ResTools.getDimenInt(R.dimen.account_mgmt_item_right_view_right_margin);
        addView(nicknameItemView, itemParams);
        divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.account_mgmt_item_divider_height));
        // The divider copies the row's side margins so that their ends line up.
        dividerParams.leftMargin = itemParams.leftMargin;
        dividerParams.rightMargin = itemParams.rightMargin;
        addView(divider, dividerParams);
        // This runs last because onThemeChange touches both children, which must exist by then.
        onThemeChange();
    }

    public final void onThemeChange() {
        nicknameItemView.onThemeChange();
        divider.setBackgroundColor(ResTools.getColor("default_gray10"));
    }
}
