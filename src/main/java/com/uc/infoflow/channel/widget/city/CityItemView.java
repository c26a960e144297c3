/*
 * Builds the rows of the city picker list. A row is either the standalone select header made by
 * createCitySelectHeader, or a data row that setData styles from a CityInfo's mType: 0 and 1 show
 * a fixed label with an icon, 2 shows the section title, 3 shows a city name, and other values add
 * nothing. Each styling path puts the same titleView back into the layout. An mType left at
 * unsetType is how onThemeChanged picks out the header. Text, colours, sizes and icons come from
 * ResTools.
 */
package com.uc.infoflow.channel.widget.city;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.city.CityInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class CityItemView extends LinearLayout {
    /**
     * Icon asset name last passed to setTitleWithIcon; null when a row is styled without an icon.
     */
    private String iconName;
    /**
     * Row type copied from CityInfo.mType in setData; it stays equal to unsetType for a view never
     * given data, such as the select header.
     */
    private int mType;
    /**
     * Divider made only by createCitySelectHeader, so it is null on data rows and onThemeChanged
     * checks it before use.
     */
    private View separator;
    private TextView titleView;
    /**
     * Sentinel -1 assigned in the constructor and compared against mType by onThemeChanged.
     */
    private int unsetType;

    /**
     * info must be non-null because setData reads its mType straight away.
     */
    public static CityItemView create(Context context, CityInfo info) {
        CityItemView itemView = new CityItemView(context);
        itemView.setData(info);
        return itemView;
    }

    /**
     * Lays out the title and a full-width one-pixel separator in a centred vertical column over a
     * two-state StateColorDrawable background. It never calls setData, so mType stays unset.
     */
    public static CityItemView createCitySelectHeader(Context context) {
        CityItemView itemView = new CityItemView(context);
        itemView.titleView.setText(ResTools.getUCString(R.string.infoflow_local_city_select_text));
        itemView.titleView.setGravity(Gravity.CENTER);
        itemView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_local_city_select_text_size));
        Drawable icon = ResTools.getDrawableSmart("infoflow_city_selected_header.png");
        if (icon != null) {
            ResTools.getDimen(R.dimen.infoflow_local_city_select_text_size);
            // The icon is bounded as a square whose side is its intrinsic width.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicWidth());
        }
        itemView.titleView.setCompoundDrawables(icon, null, null, null);
        itemView.titleView.setCompoundDrawablePadding((int) ResTools.getDimen(R.dimen.infoflow_local_city_select_icon_right_margin));
        itemView.titleView.setTextColor(ResTools.getColor("default_gray50"));
        itemView.titleView.setGravity(Gravity.CENTER);

        int headerHeight = (int) ResTools.getDimen(R.dimen.infoflow_local_city_select_header_height);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight);
        itemView.setGravity(Gravity.CENTER);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.addView(itemView.titleView, titleParams);

        itemView.separator = new View(itemView.getContext());
        itemView.separator.setBackgroundColor(ResTools.getColor("default_gray10"));
        LayoutParams separatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        itemView.addView(itemView.separator, separatorParams);

        StateColorDrawable background = new StateColorDrawable();
        background.addState(new int[]{16842919}, new ColorDrawable(ResTools.getColor("default_gray10")));
        background.addState(new int[0], new ColorDrawable(0));
        itemView.setBackgroundDrawable(background);
        return itemView;
    }

    private CityItemView(Context context) {
        super(context);
        this.separator = null;
        this.unsetType = -1;
        // Starting at unsetType marks the row as the select header until setData overwrites it.
        this.mType = this.unsetType;
        // titleView is created but not attached here; each styling path adds it itself.
        this.titleView = new TextView(context);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Each handled type removes all children before re-adding titleView, so a reused view can be
     * restyled without stacking titles. Types outside 0 to 3 only update mType and leave the
     * previous look in place.
     */
    public final void setData(CityInfo info) {
        this.mType = info.mType;
        switch (this.mType) {
            case 0:
                setTitleWithIcon(ResTools.getUCString(R.string.infoflow_located_city_text), "infoflow_located_city_icon.png");
                return;
            case 1:
                setTitleWithIcon(ResTools.getUCString(R.string.infoflow_selected_city_text), "infoflow_selected_city_icon.png");
                return;
            case 2:
                setTitleWithIcon(info.sectionTitle, null);
                return;
            case 3:
                String name = info.name;
                this.titleView.setText(name);
                this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_select_city_city_size));
                // City rows use the same left margin that setTitleWithIcon shifts back for its
                // icon, so city names line up with header text.
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_select_city_city_height));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_select_city_city_left_margin);
                StateColorDrawable cityBg = new StateColorDrawable();
                cityBg.addState(new int[]{16842919}, new ColorDrawable(ResTools.getColor("default_gray10")));
                cityBg.addState(new int[0], new ColorDrawable(0));
                // City rows get a state-dependent background, unlike header rows, which
                // setTitleWithIcon paints a solid gray.
                setBackgroundDrawable(cityBg);
                removeAllViews();
                addView(this.titleView, params);
                return;
            default:
                return;
        }
    }

    /**
     * icon may be null, empty or fail to load; the title is then shown without a new drawable and
     * keeps the full left margin.
     */
    private void setTitleWithIcon(String title, String icon) {
        Drawable drawableSmart;
        this.iconName = icon;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_select_city_letter_height));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        int leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_select_city_city_left_margin);
        params.leftMargin = leftMargin;
        if (!TextUtils.isEmpty(this.iconName) && (drawableSmart = ResTools.getDrawableSmart(this.iconName)) != null) {
            int size = (int) ResTools.getDimen(R.dimen.infoflow_select_city_letter_size);
            drawableSmart.setBounds(0, 0, size, size);
            this.titleView.setCompoundDrawables(drawableSmart, null, null, null);
            int padding = (int) ResTools.getDimen(R.dimen.infoflow_select_city_icon_right_margin);
            this.titleView.setCompoundDrawablePadding(padding);
            // Pulling the margin back by icon size plus padding makes the text, not the icon,
            // start at the city-row margin: margin 40, size 12 and padding 8 give 20.
            params.leftMargin = leftMargin - (padding + size);
        }
        this.titleView.setText(title);
        this.titleView.setTextColor(ResTools.getColor("default_gray50"));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_select_city_letter_size));
        setBackgroundColor(ResTools.getColor("default_gray10"));
        removeAllViews();
        addView(this.titleView, params);
        setClickable(true);
    }

    /**
     * Only the select header is restyled; data rows keep their colours until setData runs again.
     * Here the icon is sized from the text-size dimension rather than its intrinsic width.
     */
    public final void onThemeChanged() {
        Drawable drawableSmart;
        if (this.mType == this.unsetType) {
            drawableSmart = ResTools.getDrawableSmart("infoflow_city_selected_header.png");
            if (drawableSmart != null) {
                int iconSize = (int) ResTools.getDimen(R.dimen.infoflow_local_city_select_text_size);
                drawableSmart.setBounds(0, 0, iconSize, iconSize);
            }
            this.titleView.setCompoundDrawables(drawableSmart, null, null, null);
            this.titleView.setCompoundDrawablePadding((int) ResTools.getDimen(R.dimen.infoflow_local_city_select_icon_right_margin));
            this.titleView.setTextColor(ResTools.getColor("default_gray50"));
            if (this.separator != null) {
                this.separator.setBackgroundColor(ResTools.getColor("default_gray10"));
            }
        }
    }
}
