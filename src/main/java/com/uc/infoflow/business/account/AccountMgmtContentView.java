/*
 * Scrolling container that builds the divider rows of the account management page and recolours
 * everything on a theme change. addSection creates each divider and records it in sections.
 * onThemeChange walks that list, then the nickname and avatar views when they have been set. The
 * padding and row-height values are computed once at construction from dp and dimension resources.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling body of the account management window. The owner fills containerLayout with the
 * nickname and avatar rows, separated by the sections addSection puts in.
 */
public final class AccountMgmtContentView extends ScrollView {
    LinearLayout containerLayout;
    AccountMgmtNicknameView nicknameView;
    AccountMgmtAvatarView avatarView;
    int paddingTop;
    int paddingLeft;
    int paddingRight;
    int windowItemHeight;
    /**
     * Every divider addSection made, in order; entries are only ever added, so a divider later
     * removed from its container is still recoloured.
     */
    private List sections = new ArrayList();

    public AccountMgmtContentView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        paddingTop = ResTools.dpToPxI(10.0f);
        paddingLeft = ResTools.getDimenInt(R.dimen.account_mgmt_item_left_view_left_margin);
        paddingRight = ResTools.getDimenInt(R.dimen.account_mgmt_item_right_view_right_margin);
        windowItemHeight = ResTools.dpToPxI(60.0f);
    }

    /**
     * Adds a divider line to the container, topMargin below the previous row.
     */
    final void addSection(LinearLayout container, int topMargin, int leftMargin, int rightMargin) {
        View divider = new View(getContext());
        // The height comes from the shared divider dimension, so it matches the divider in the
        // nickname edit window.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.account_mgmt_item_divider_height));
        lp.topMargin = topMargin;
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        container.addView(divider, lp);
        sections.add(divider);
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        for (int i = 0; i < sections.size(); i++) {
            ((View) sections.get(i)).setBackgroundColor(ResTools.getColor("default_gray10"));
        }
        if (nicknameView != null) {
            nicknameView.onThemeChange();
        }
        if (avatarView != null) {
            avatarView.onThemeChange();
        }
    }
}
