/*
 * A setting row whose right-aligned frame stacks a tip text and a loading icon at the same spot,
 * with only one meant to show at a time. startLoading hides nothing itself; it reveals and spins
 * the icon. showTip stops and hides the icon, then shows the tip only when it has text. Clicks go
 * through ItemActionClickListener once setActionId has been called.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.string.StringUtils;

public final class LoadingSettingItem extends SettingItemView {
    ImageView loadingIcon;

    // Shows the loading icon and spins it endlessly around its center.
    static void startLoading(LoadingSettingItem item) {
        // The rotation runs from 0 to 360 degrees, with both pivots at 0.5 of the view's own size.
        Animation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(1);
        animation.setRepeatCount(-1);
        // Each full turn takes one second, and the linear interpolator keeps the speed constant.
        animation.setDuration(1000L);
        item.loadingIcon.setVisibility(View.VISIBLE);
        item.loadingIcon.startAnimation(animation);
    }

    public LoadingSettingItem(Context context, IUiObserver observer, String name, String values) {
        super(context, observer, name, values);
        FrameLayout container = new FrameLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container margin is a quarter of the item's left margin.
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // For example, a left margin of 40 px gives a 10 px right margin.
        containerParams.rightMargin = ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin) / 4;
        addView(container, containerParams);
        this.loadingIcon = new ImageView(getContext());
        this.loadingIcon.setVisibility(View.GONE);
        createTextView();
        // The tip starts hidden and only appears through showTip.
        this.tipView.setVisibility(View.GONE);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tipParams.rightMargin = ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin);
        container.addView(this.tipView, tipParams);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The icon gets the same gravity and right margin as the tip, so the two sit on top of
        // each other.
        loadingParams.rightMargin = ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin);
        container.addView(this.loadingIcon, loadingParams);
    }

    @Override
    public final void setActionId(int actionIndex) {
        // A click sends actionIndex through ItemActionClickListener.
        setOnClickListener(new ItemActionClickListener(this, actionIndex));
    }

    public final void showTip(String tipStr) {
        // The animation is cleared before the icon is hidden, so the rotation stops rather than
        // staying attached to a hidden view.
        this.loadingIcon.clearAnimation();
        this.loadingIcon.setVisibility(View.GONE);
        // A null or empty tip still stops the spinner, but leaves the tip's earlier text and
        // visibility as they were.
        if (StringUtils.isNotEmpty(tipStr)) {
            this.tipView.setText(tipStr);
            this.tipView.setVisibility(View.VISIBLE);
        }
    }

    public final void onThemeChange() {
        super.onThemeChange();
        // The icon's image is assigned only here, not in the constructor, so it follows the
        // current theme.
        ResTools.setImageViewDrawable(this.loadingIcon, ResTools.getDrawable("check_upgrade_loading.png"));
    }
}
