/*
 * Extends the switch setting item with a 24dp network image placed left of the view with id 4098,
 * and moves the title and subtitle to fit around it. The image follows theme changes after the
 * base item does. Each non-empty subtitle is restyled after the base class handles it.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class ImageTextSettingItem extends SwitchSettingItem {
    /**
     * Created in the field initializer, after the super constructor has run, so getContext is
     * usable.
     */
    public NetImageWrapper icon = new NetImageWrapper(getContext());

    public ImageTextSettingItem(Context context, IUiObserver iUiObserver, String title) {
        super(context, iUiObserver, title, true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResTools.dpToPxI(24.0f), ResTools.dpToPxI(24.0f));
        layoutParams.addRule(RelativeLayout.LEFT_OF, 4098);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.icon, layoutParams);
    }

    @Override
    protected final RelativeLayout.LayoutParams createTextLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 5734);
        layoutParams.rightMargin = ResTools.dpToPxI(10.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    @Override
    protected final RelativeLayout.LayoutParams createSubtitleLayoutParams() {
        // The subtitle gets no horizontal anchor rule here, only vertical centring and a 28dp left
        // margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = ResTools.dpToPxI(28.0f);
        return layoutParams;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Forwarded after the base pass so the image follows the theme too.
        this.icon.onThemeChange();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        // Null or empty text leaves the previous subtitle and its style untouched. Otherwise it
        // drops any background and uses 14dp text in "default_gray50" (the base item makes the
        // subtitle view on its first text).
        if (!TextUtils.isEmpty(subtitle)) {
            // Runs before the restyling below, since the base call is what creates subtitleView on
            // first use.
            super.setSubtitle(subtitle);
            this.subtitleView.setText(subtitle);
            this.subtitleView.setBackgroundDrawable(null);
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
            this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        }
    }
}
