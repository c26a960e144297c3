/*
 * Header bar for the subscription list, built as a RelativeLayout with the title text pinned left
 * and an add image pinned right, both centered vertically. Clicks on the add image go to a
 * TitleBarClickListener that holds this view, so it can reach the shared observer field.
 * onThemeChange applies the text color, the add icon and the white background. It runs at the end
 * of construction and can be called again later.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class SubscribeListTitleView extends RelativeLayout {
    IUiObserver uiObserver;

    private ImageView addButton;
    private TextView titleView;

    /**
     * GONE, not INVISIBLE, so a hidden add button takes up no space in the layout.
     */
    public final void setAddButtonVisible(boolean visible) {
        this.addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public SubscribeListTitleView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;

        this.titleView = new TextView(getContext());
        this.titleView.setText(ResTools.getUCString(R.string.wemedia_subscribe_list_title));
        // The dimension is read as a whole pixel count, so the unit must be PX; any other unit
        // would scale the size a second time.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.wemedia_subscribe_list_title_text_size));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        addView(this.titleView, layoutParams);

        this.addButton = new ImageView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.rightMargin = ResTools.getDimenInt(R.dimen.wemedia_subscribe_list_plus_right_margin);
        addView(this.addButton, layoutParams2);
        this.addButton.setOnClickListener(new TitleBarClickListener(this));
        // This runs after both children are added because it sets properties on both of them.
        onThemeChange();
    }

    public final void onThemeChange() {
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        // In day mode the add icon is used as is. In night mode the same asset is dyed with the
        // constant_white color.
        if (ResTools.isDayMode()) {
            this.addButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("wemedia_add_subscribe.png"));
        } else {
            this.addButton.setBackgroundDrawable(CustomizedUiUtils.getXxhdpiDyeDrawable("wemedia_add_subscribe.png", "constant_white"));
        }
        setBackgroundColor(ResTools.getColor("default_white"));
    }
}
