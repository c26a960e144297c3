/*
 * List footer that shows an add icon next to the subscription-plus text, centred in a full-width
 * row 50dp tall. initViews creates the children and onThemeChange colours them. onThemeChange
 * therefore relies on initViews having run first, because before that addIconView is null.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

public class SubscriptionFooterView extends BaseItemView {
    private ImageView addIconView;
    private TextView addTextView;

    public SubscriptionFooterView(Context context) {
        super(context);
    }

    @Override
    public final void initViews() {
        super.initViews();
        setGravity(Gravity.CENTER);
        this.addIconView = new ImageView(getContext());
        // The icon is a fixed 26dp square with 3dp of space before the text.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(26), ResTools.dpToPxI(26));
        imageParams.rightMargin = ResTools.dpToPxI(3);
        addView(this.addIconView, imageParams);
        this.addTextView = new TextView(getContext());
        // dpToPxI already returns pixels, so the size is set in px units to avoid converting it a
        // second time.
        this.addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16));
        this.addTextView.setText(ResTools.getUCString(R.string.infoflow_titlebar_subscribtion_plus));
        addView(this.addTextView);
        // AbsListView params are used because the footer sits inside a list; its height is fixed
        // at 50dp.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(50)));
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        setBackgroundColor(ResTools.getColor("default_white"));
        Drawable drawable;
        // Day mode dyes the icon gray and night mode dyes it white; the text stays default_gray75
        // in both.
        if (ResTools.isDayMode()){
            drawable = CustomizedUiUtils.getXxhdpiDyeDrawable("wemedia_add_subscribe.png", "default_gray75");
        }
        else{
            drawable = CustomizedUiUtils.getXxhdpiDyeDrawable("wemedia_add_subscribe.png", "constant_white");
        }
        this.addIconView.setImageDrawable(drawable);
        this.addTextView.setTextColor(ResTools.getColor("default_gray75"));
    }
}
