/*
 * Builds a RelativeLayout settings row. The arrow indicator, id 4098, is the right-side anchor for
 * the subtitle and value texts. The description, subtitle and value views are created lazily, on
 * the first call that needs them, and later calls only update them. Layout placement goes through
 * overridable create…LayoutParams methods, so subclasses can move blocks without rebuilding the
 * row. Clicks reach the observer through ItemActionClickListener, once setActionId has been
 * called. onThemeChange recolours the texts that exist and resets the indicator and the row
 * background.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.util.base.string.StringUtils;

/**
 * One settings row: a title (with an optional description under it) on the left, an optional
 * value or subtitle text and an arrow indicator (id 4098) on the right. A click sends the action id
 * to the observer.
 */
public class ObservableSettingItem extends RelativeLayout implements ISkinCallback {
    /**
     * Package-private so that ItemActionClickListener can reach it when a click arrives.
     */
    IUiObserver observer;
    protected LinearLayout textLayout;
    protected TextView titleView;
    protected TextView descriptionView;
    protected TextView subtitleView;
    protected TextView tipView;
    protected View indicator;
    /**
     * Read only when tipView is first created, so it must be set before the first setSummary.
     */
    private String value;

    public ObservableSettingItem(Context context, IUiObserver observer, String title) {
        this(context, observer, title, true);
    }

    public ObservableSettingItem(Context context, IUiObserver observer, String title, String value) {
        this(context, observer, title, true);
        // Assigned after the delegated constructor, which never creates tipView, so createTextView
        // still sees this value.
        this.value = value;
    }

    /**
     * showIndicator false leaves the arrow out, for rows that carry their own control or none.
     */
    public ObservableSettingItem(Context context, IUiObserver observer, String title, boolean showIndicator) {
        super(context);
        this.observer = observer;

        indicator = new View(context);
        // The indicator is added even when hidden, so the id that the subtitle and value rules
        // point at stays in the layout.
        indicator.setId(4098);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ResTools.dpToPxI(16.0f), ResTools.dpToPxI(16.0f));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
        indicatorParams.rightMargin = ResTools.getDimenInt(R.dimen.setting_item_margin);
        addView(indicator, indicatorParams);
        if (!showIndicator) {
            indicator.setVisibility(View.GONE);
        }

        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine();
        // getTextSize may be overridden. Called from this constructor, an override runs before the
        // subclass's own fields are set.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        titleView.setText(title);
        textLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title block is placed through createSubtitleLayoutParams. An override changes where
        // the whole block goes, and it also runs before subclass fields exist.
        addView(textLayout, createSubtitleLayoutParams());
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
    }

    protected int getTextSize() {
        return ResTools.getDimenInt(R.dimen.setting_item_text_size_2);
    }

    protected RelativeLayout.LayoutParams createTitleLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The block is vertically centred, with setting_item_margin from the left edge.
        lp.leftMargin = ResTools.getDimenInt(R.dimen.setting_item_margin);
        return lp;
    }

    /**
     * Places the title block; rows that share their left edge with an icon move it here.
     */
    protected RelativeLayout.LayoutParams createSubtitleLayoutParams() {
        return createTitleLayoutParams();
    }

    /**
     * Places the subtitle text, left of the indicator.
     */
    protected RelativeLayout.LayoutParams createTextLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, 4098);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 10dp right margin keeps the subtitle clear of the indicator.
        lp.rightMargin = ResTools.dpToPxI(10.0f);
        return lp;
    }

    protected RelativeLayout.LayoutParams createValueLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.LEFT_OF, 4098);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Unlike the subtitle params, there is no right margin here. ClearCacheItem supplies its
        // own params instead.
        return lp;
    }

    /**
     * Creates the value text view once, showing the value given at construction.
     */
    protected void createTextView() {
        // The view is only created here, not added. setSummary adds it the first time it runs.
        if (tipView == null) {
            tipView = new TextView(getContext());
            tipView.setSingleLine();
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
            tipView.setTextColor(ResTools.getColor("default_gray50"));
            tipView.setText(value);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(String colorKey) {
        titleView.setTextColor(ResTools.getColor(colorKey));
    }

    public void setDescription(String description) {
        // The first call adds the description under the title, 4dp below it, in the same vertical
        // block. Later calls only change its text.
        if (descriptionView == null) {
            descriptionView = new TextView(getContext());
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
            descriptionView.setTextColor(ResTools.getColor("default_gray50"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ResTools.dpToPxI(4.0f);
            textLayout.addView(descriptionView, lp);
        }
        descriptionView.setText(description);
    }

    /**
     * Shows a highlighted subtitle left of the indicator; empty text hides it.
     */
    public void setSubtitle(String subtitle) {
        // The view is added on the first call even when the text is empty, and then simply hidden.
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            subtitleView.setSingleLine();
            addView(subtitleView, createTextLayoutParams());
        }
        // Both null and empty text hide the subtitle. The view stays in place for the next call.
        if (StringUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
            return;
        }
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(subtitle);
        // Size and colour are set on each visible call rather than at creation.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        subtitleView.setTextColor(ResTools.getColor("default_grayblue"));
    }

    /**
     * Shows the current value of the row on its right side.
     */
    public void setSummary(String summary) {
        createTextView();
        // The parent check makes repeated calls only update the text; adding a view that already
        // has a parent would throw.
        if (tipView.getParent() == null) {
            addView(tipView, createValueLayoutParams());
        }
        // This overwrites any value given at construction.
        tipView.setText(summary);
    }

    public void setActionId(int actionId) {
        // Each call replaces the previous click listener, so only the latest action id is sent.
        setOnClickListener(new ItemActionClickListener(this, actionId));
    }

    /**
     * Tints the indicator with a theme colour instead of the arrow picture.
     */
    public void setIndicatorColor(String colorKey) {
        // The next onThemeChange calls refreshBackground, which puts the arrow picture back over
        // this colour.
        indicator.setBackgroundColor(ResTools.getColor(colorKey));
    }

    /**
     * Redraws the indicator; the default is the arrow.
     */
    protected void refreshBackground() {
        indicator.setBackgroundDrawable(ResTools.getDrawable("setting_item_arrow.png"));
    }

    @Override
    public void onThemeChange() {
        // The subtitle is not included here; its colour is set only in setSubtitle.
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        if (descriptionView != null) {
            descriptionView.setTextColor(ResTools.getColor("default_gray50"));
        }
        if (tipView != null) {
            tipView.setTextColor(ResTools.getColor("default_gray50"));
        }
        refreshBackground();
        // This is the pressed-state selector for the whole row, reloaded for the new theme.
        setBackgroundDrawable(ResTools.getDrawable("account_mgmt_item_bg_selector.xml"));
    }
}
