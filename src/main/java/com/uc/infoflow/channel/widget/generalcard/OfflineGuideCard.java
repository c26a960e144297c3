/*
 * Shows a centered row with an offline-download icon on a yellow rounded background and a tip
 * string. initContent reads the video-mode flag once and builds the views. onThemeChanged uses
 * that stored flag to choose the text and background colors. bind accepts only OFFLINE_GUIDE data;
 * it attaches OfflineGuideClickListener to the row and hides the divider.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

public final class OfflineGuideCard extends AbstractInfoFlowCard {
    private ImageView offlineIcon;
    private LinearLayout container;
    private TextView tipView;
    /**
     * Copied from SystemConfig.videoMode only in initContent, so onThemeChanged keeps using the
     * value from when the views were built.
     */
    private boolean videoTheme;

    public OfflineGuideCard(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Uses tipView, so it must run after initContent.
        String tipColor = videoTheme ? "constant_white50" : "default_grayblue";
        this.tipView.setTextColor(ResTools.getColor(tipColor));
        if (videoTheme) {
            setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        } else {
            setBackgroundColor(ResTools.getColor("default_background_gray"));
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.OFFLINE_GUIDE;
    }

    @Override
    public final void initContent(Context context) {
        this.videoTheme = SystemConfig.videoMode;
        // Transparent until onThemeChanged sets the themed background.
        setBackgroundColor(0);
        this.container = new LinearLayout(getContext());
        this.container.setGravity(Gravity.CENTER);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        // The row's height is the separator height, and its width wraps the icon and text.
        FrameLayout.LayoutParams lp_container = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResTools.getDimen(R.dimen.infoflow_item_separator_height));
        lp_container.gravity = Gravity.CENTER;
        addView(this.container, lp_container);
        this.offlineIcon = new ImageView(context);
        // The corner radius is half the configured icon width.
        this.offlineIcon.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.infoflow_offline_guide_item_icon_width) / 2, ResTools.getColor("constant_yellow")));
        this.offlineIcon.setImageDrawable(ResTools.getDrawable("offline_download.png"));
        android.widget.LinearLayout.LayoutParams lp_icon = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_icon.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_offline_guide_item_icon_right_margin);
        lp_icon.gravity = Gravity.CENTER;
        this.container.addView(this.offlineIcon, lp_icon);
        this.tipView = new TextView(context);
        // The dimension is applied as pixels.
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_offline_guide_text_size));
        this.tipView.setGravity(Gravity.CENTER);
        this.tipView.setText(ResTools.getUCString(R.string.infoflow_offline_guide_tips));
        // Style 3 is Typeface.BOLD_ITALIC.
        this.tipView.setTypeface(Typeface.create(Typeface.DEFAULT, 3));
        this.tipView.setCompoundDrawablePadding(ResTools.getDimenInt(R.dimen.infoflow_item_separator_logo_padding));
        android.widget.LinearLayout.LayoutParams lp_tip = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_icon.gravity = Gravity.CENTER;
        this.container.addView(this.tipView, lp_tip);
    }

    @Override
    public final void bind(int position, ChannelArticle article) {
        boolean validType = article != null && CardType.OFFLINE_GUIDE == article.getCardType();
        if (validType) {
            // A new listener is attached on every bind. It reads the card's observer only when
            // clicked.
            this.container.setOnClickListener(new OfflineGuideClickListener(this));
            setDividerVisible(false);
            return;
        }
        // Reached when the data's card type is not OFFLINE_GUIDE.
        throw new RuntimeException("Invalid card data. DataType:" + article.getCardType() + " CardType:" + CardType.OFFLINE_GUIDE);
    }
}
