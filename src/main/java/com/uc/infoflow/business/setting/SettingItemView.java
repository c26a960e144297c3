/*
 * Setting row that fixes the inner-item text size and places a title on the left and an optional
 * value on the right, each vertically centered. All behaviour beyond sizing and placement comes
 * from ObservableSettingItem.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public class SettingItemView extends ObservableSettingItem {
    public SettingItemView(Context context, IUiObserver observer, String title) {
        super(context, observer, title);
    }

    public SettingItemView(Context context, IUiObserver observer, String title, String value) {
        super(context, observer, title, value);
    }

    /**
     * The byte argument is ignored; this overload passes false to the parent's four-argument
     * constructor.
     */
    public SettingItemView(Context context, IUiObserver observer, String title, byte unused) {
        super(context, observer, title, false);
    }

    @Override
    protected final int getTextSize() {
        return ResTools.getDimenInt(R.dimen.inner_setting_item_text_size);
    }

    @Override
    protected final RelativeLayout.LayoutParams createTitleLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Same dimension as the inset in createLeftMarginDivider, so titles line up with the
        // divider lines above and below them.
        lp.leftMargin = ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin);
        return lp;
    }

    @Override
    protected final RelativeLayout.LayoutParams createValueLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The value sits on the right edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin reuses the left-margin dimension, giving equal insets on both sides.
        lp.rightMargin = ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }
}
