/*
 * Builds the about window. A vertical column, centred horizontally, holds the logo 60dp from the
 * top and the installed version name 16dp below it. The column goes into the base layer's content
 * area. The version name is read from the package manager once, at construction, and a long press
 * on it goes to VersionCopyListener. The logo picture and the text colour are set only in
 * onThemeChange, which the constructor calls once at its end so the first drawing is already
 * themed.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.R;

/**
 * The about page: the app logo over its version name. A long press on the version copies the build
 * number.
 */
public final class HostView extends DefaultWindow {
    private ImageView logoView;
    private TextView versionView;

    public HostView(Context context, IDefaultWindowCallBacks callBacks) {
        super(context, callBacks, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        setTitle(ResTools.getUCString(R.string.about_setting_item));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        logoView = new ImageView(context);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.topMargin = ResTools.dpToPxI(60.0f);
        layout.addView(logoView, logoParams);

        versionView = new TextView(context);
        // The dp value is converted to pixels here and passed with the PX unit, so it is not
        // scaled a second time.
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        // If the package lookup throws, the text stays this empty string instead of failing
        // construction.
        String versionName = "";
        try {
            // The lookup asks for the app's own package with no extra flags; only versionName is
            // used.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionView.setText(versionName);
        versionView.setOnLongClickListener(new VersionCopyListener(this));
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        versionParams.topMargin = ResTools.dpToPxI(16.0f);
        layout.addView(versionView, versionParams);

        this.baseLayer.addView(layout, getContentLayoutParams());
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // logoView is null until the constructor has created it, so a theme call before that point
        // does nothing.
        if (logoView != null) {
            logoView.setImageDrawable(ResTools.getDrawable("infoflow_logo.png"));
            versionView.setTextColor(ResTools.getColor("default_grayblue"));
        }
    }
}
