/*
 * Builds a header with a title bar laid over a centred column that holds a 60dp round avatar and a
 * one-line title. setTitle and loadAvatar fill the column after construction. onThemeChange
 * refreshes the title bar, the title color and the avatar together, and the constructor applies
 * the same color and avatar theming once.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;

public final class WemediaHeaderView extends FrameLayout {
    private WeMediaHelper avatarLoader;
    /**
     * Field initializers run after super(context), so this BlankTitleBar is built with a valid
     * context before the constructor body adds it.
     */
    public HomepageTitleBar titleBar = new BlankTitleBar(this, getContext());
    public CircleImageView avatarView;
    public TextView titleView;

    public WemediaHeaderView(Context context) {
        super(context);
        int titlebarHeight = (int) ResTools.getDimen(R.dimen.titlebar_height);
        // The title bar spans the full width at the standard title bar height.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titlebarHeight);
        // The title bar sits 20dp below the top while the column starts at the top of the frame,
        // so the two overlap.
        layoutParams.topMargin = (int) Utilities.convertDipToPixels(getContext(), 20.0f);
        addView(this.titleBar, layoutParams);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // WRAP_CONTENT width, MATCH_PARENT height; the avatar and title column sits centred.
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        addView(layout, params2);
        this.avatarView = new CircleImageView(getContext());
        this.avatarView.setImageDrawable(ResTools.getDrawable("chat_default_head.png"));
        // The same 60dp length is used when loading the avatar image, so the loaded image matches
        // the laid-out size.
        int avatarLength = (int) Utilities.convertDipToPixels(getContext(), 60.0f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarLength, avatarLength);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The column's vertical spacing inside its MATCH_PARENT height comes from 16dp above and
        // 6dp below the avatar, then 16dp below the title.
        lp.setMargins(0, (int) Utilities.convertDipToPixels(getContext(), 16.0f), 0, (int) Utilities.convertDipToPixels(getContext(), 6.0f));
        layout.addView(this.avatarView, lp);
        this.titleView = new TextView(getContext());
        // getDimen already returns a pixel value.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.defaultwindow_title_text_size));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = (int) Utilities.convertDipToPixels(getContext(), 16.0f);
        layout.addView(this.titleView, lp);
        updateTextColor();
        this.avatarView.onThemeChanged();
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    public final void loadAvatar(String avatarUrl) {
        if (this.avatarLoader == null) {
            // The helper is created on the first load and kept for later ones.
            this.avatarLoader = new WeMediaHelper();
        }
        this.avatarLoader.displayImage(avatarUrl, this.avatarView, ResTools.dpToPxI(60.0f));
    }

    public final void onThemeChange() {
        this.titleBar.onThemeChange();
        updateTextColor();
        this.avatarView.onThemeChanged();
    }

    /**
     * Shared by the constructor and onThemeChange so both apply the same title color.
     */
    private void updateTextColor() {
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
