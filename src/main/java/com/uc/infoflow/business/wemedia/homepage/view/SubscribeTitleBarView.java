/*
 * Title bar for a subscribe page that shows a round avatar and a one-line title in a clickable row
 * near the left edge. onCreateContentView builds the row and keeps avatarView and titleView in
 * fields. setTitle and loadAvatar then fill them, and onThemeChange re-applies the title color and
 * the avatar's theme.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;

public final class SubscribeTitleBarView extends HomepageTitleBar {
    private WeMediaHelper avatarLoader;
    public CircleImageView avatarView;
    public TextView titleView;

    public SubscribeTitleBarView(Context context) {
        super(context);
        // Requires avatarView and titleView to exist already, so onCreateContentView must have run
        // before this call or it fails on null.
        onThemeChange();
    }

    public final void loadAvatar(String avatarUrl) {
        // The image helper is created on first use and reused for later avatar loads.
        if (this.avatarLoader == null) {
            this.avatarLoader = new WeMediaHelper();
        }
        // Requests the image at the same length the avatar is laid out with in
        // onCreateContentView.
        int imageLength = ResTools.getDimenInt(R.dimen.infoflow_item_avatar_image_top_length);
        this.avatarLoader.displayImage(avatarUrl, this.avatarView, imageLength);
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        this.avatarView.onThemeChanged();
    }

    @Override
    protected final View onCreateContentView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Places the row to the right of the left action item: item width plus its padding plus
        // the bar's left margin, e.g. 40 + 8 + 12 = 60 px.
        params.leftMargin = ((ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width) + ResTools.getDimenInt(R.dimen.titlebar_action_item_padding)) + ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin));
        addView(container, params);
        container.setOnClickListener(new SubscribeItemClickListener(this));
        this.avatarView = new CircleImageView(getContext());
        // A default head image shows until loadAvatar replaces it.
        this.avatarView.setImageDrawable(ResTools.getDrawable("chat_default_head.png"));
        int imageLength = ResTools.getDimenInt(R.dimen.infoflow_item_avatar_image_top_length);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageLength, imageLength);
        // Aligns the avatar with the title.
        lp.gravity = Gravity.CENTER_VERTICAL;
        container.addView(this.avatarView, lp);
        this.titleView = new TextView(getContext());
        // getDimen already returns a pixel value.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.wemedia_subscribe_list_title_text_size));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 6dp margins on both sides of the title separate it from the avatar and from whatever
        // follows.
        int m = (int) Utilities.convertDipToPixels(getContext(), 6.0f);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(m, 0, m, 0);
        container.addView(this.titleView, lp);
        return container;
    }
}
