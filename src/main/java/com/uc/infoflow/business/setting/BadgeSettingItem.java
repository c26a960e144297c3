/*
 * Adds a count badge to an observable setting item, placed left of the sibling view with id 4098
 * and hidden until a caller makes it visible. A theme change repaints the base item first and then
 * the badge.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.main.UpdateTipView;

public final class BadgeSettingItem extends ObservableSettingItem {
    public UpdateTipView badgeView;
    public int count;

    public BadgeSettingItem(Context context, IUiObserver observer, String title) {
        super(context, observer, title);
        this.badgeView = new UpdateTipView(context);
        // The badge sits left of the view with id 4098, vertically centred. It starts GONE.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 4098);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The gap between the badge and the view it sits beside comes from a dimension resource.
        layoutParams.rightMargin = ResTools.getDimenInt(R.dimen.setting_msg_num_margin);
        addView(this.badgeView, layoutParams);
        this.badgeView.setVisibility(View.GONE);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Without this forward the badge would keep its old colours after a theme switch.
        this.badgeView.onThemeChange();
    }
}
