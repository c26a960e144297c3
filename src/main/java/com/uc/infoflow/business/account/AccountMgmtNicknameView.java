/*
 * Shows one account-management row: the left label offers a nickname change, and the middle holds
 * the current nickname as single-line text, ellipsized at the end, with a gray hint when empty.
 * The constructor builds the text view, places it with createMiddleLayoutParams, styles it through
 * onThemeChange and installs a click listener built around this view. setNickname updates the
 * shown text. onThemeChange reapplies text size and color after the base row's own theme update.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class AccountMgmtNicknameView extends AccountMgmtItemView {
    IAccountMgmtNickNameClickListener clickListener;
    private TextView nicknameText;

    public AccountMgmtNicknameView(Context context) {
        super(context);
        ThemeManager.getInstance();
        setLeftText(Theme.getString(R.string.account_mgmt_change_nickname));
        if (nicknameText == null) {
            nicknameText = new TextView(getContext());
            nicknameText.setHint(ResTools.getUCString(R.string.acocunt_mgmt_nickname_edittext_hint));
            nicknameText.setHintTextColor(ResTools.getColor("default_gray50"));
            nicknameText.setSingleLine();
            // setEms fixes the width at twenty ems, so longer nicknames are cut at the end with an
            // ellipsis.
            nicknameText.setEms(20);
            nicknameText.setEllipsize(TextUtils.TruncateAt.END);
            // The nickname hugs the right edge.
            nicknameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            nicknameText.setBackgroundDrawable(null);
        }
        addView(nicknameText, createMiddleLayoutParams());
        // Runs only after nicknameText exists, because onThemeChange dereferences it.
        onThemeChange();
        setOnClickListener(new NicknameClickListener(this));
    }

    @Override
    protected final RelativeLayout.LayoutParams createMiddleLayoutParams() {
        // The text sits between the siblings with ids 3 and 2.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, 3);
        lp.addRule(RelativeLayout.RIGHT_OF, 2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = ResTools.getDimenInt(R.dimen.account_mgmt_item_middle_view_right_margin);
        return lp;
    }

    /**
     * For null or empty text, the view shows the hint instead.
     */
    public final void setNickname(String nickname) {
        this.nicknameText.setText(nickname);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        ThemeManager.getInstance();
        // The size is given in raw pixels, so the dimension resource is applied as is, with no
        // further scaling.
        this.nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.account_mgmt_item_second_textsize));
        this.nicknameText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grayblue"));
    }

    public interface IAccountMgmtNickNameClickListener {
        void onAccountMgmtNickNameClick();
    }
}
