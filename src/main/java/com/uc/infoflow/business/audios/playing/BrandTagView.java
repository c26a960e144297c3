/*
 * Draws a small horizontal tag with a 12dp network brand icon followed by a one-line brand name.
 * It sits on a translucent white background with rounded corners. onThemeChanged reapplies the
 * background, the icon theme and the text color; the constructor calls it once, and owners may
 * call it again.
 */
package com.uc.infoflow.business.audios.playing;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class BrandTagView extends LinearLayout {
    /**
     * Chooses which corner radii the background gets in onThemeChanged.
     */
    private final boolean roundedLeft;
    public NetImageWrapper brandIcon;
    public TextView brandName;

    public BrandTagView(Context context, boolean roundedLeft) {
        super(context);
        this.roundedLeft = roundedLeft;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.dpToPxI(4.0f);
        // The same 4dp value is used for the inner padding and for the gap after the icon.
        setPadding(padding, padding, padding, padding);
        RoundRectImageView imageView = new RoundRectImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.enableRoundCorner();
        imageView.setCornerRadius(ResTools.dpToPxI(2.0f));
        this.brandIcon = new NetImageWrapper(getContext(), imageView, true);
        int iconSize = ResTools.dpToPxI(12.0f);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        iconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The icon's image size matches its 12dp layout size.
        this.brandIcon.setImageViewSize(iconSize, iconSize);
        addView(this.brandIcon, iconParams);
        this.brandName = new TextView(getContext());
        // The size is already converted from dp here.
        this.brandName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(9.0f));
        this.brandName.setSingleLine();
        this.brandName.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.brandName, nameParams);
        onThemeChanged();
    }

    public final void onThemeChanged() {
        // With roundedLeft true, getRoundRectShapeDrawable gets 4dp in its first and third radius
        // arguments; otherwise only the first is 4dp.
        if (this.roundedLeft) {
            setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(4.0f), 0, ResTools.dpToPxI(4.0f), 0, ResTools.getColor("constant_white75")));
        } else {
            setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(4.0f), 0, 0, 0, ResTools.getColor("constant_white75")));
        }
        this.brandIcon.onThemeChange();
        this.brandName.setTextColor(ResTools.getColor("constant_black50"));
    }
}
