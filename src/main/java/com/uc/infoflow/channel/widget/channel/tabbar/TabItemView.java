package com.uc.infoflow.channel.widget.channel.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.customview.widget.CustomImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.string.StringUtils;

/**
 * Channel tab with an optional 20dp icon before a bold title. The title colour blends from
 * startColor (unselected) to endColor (selected).
 */
public class TabItemView extends DotIndicatorView {
    public int endColor;
    public NetImageWrapper iconView;
    public int startColor;
    public TextView titleView;

    public TabItemView(Context context) {
        super(context);
        // Every new tab starts unselected.
        deselect();
    }

    @Override
    protected final void initPaintAndSize() {
        super.initPaintAndSize();
        // 17 is Gravity.CENTER.
        setGravity(17);
        this.iconView = new NetImageWrapper(getContext(), new CustomImageView(getContext(), true), true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(20.0f), ResTools.dpToPxI(20.0f));
        layoutParams.rightMargin = ResTools.dpToPxI(6.0f);
        addView(this.iconView, layoutParams);
        // 8 is View.GONE, so the icon takes no space until setIconUrl gets a non-empty URL.
        this.iconView.setVisibility(8);
        this.titleView = new TextView(getContext());
        this.titleView.setIncludeFontPadding(false);
        this.titleView.getPaint().setFakeBoldText(true);
        addView(this.titleView);
    }

    @Override
    public final void setProgress(float f) {
        // Each ARGB channel is blended linearly, and the casts truncate. f=0 gives startColor and
        // f=1 gives endColor. With start red 0 and end red 200, f=0.25 gives red 50.
        this.progress = f;
        TextView textView = this.titleView;
        int red = (int) ((((float) Color.red(this.startColor)) * (1.0f - f)) + (((float) Color.red(this.endColor)) * f));
        int green = (int) ((((float) Color.green(this.startColor)) * (1.0f - f)) + (((float) Color.green(this.endColor)) * f));
        int blue = (int) ((((float) Color.blue(this.startColor)) * (1.0f - f)) + (((float) Color.blue(this.endColor)) * f));
        textView.setTextColor(Color.argb((int) ((((float) Color.alpha(this.startColor)) * (1.0f - f)) + (((float) Color.alpha(this.endColor)) * f)), red, green, blue));
    }

    public final void setColors(int i, int i2) {
        this.startColor = i;
        this.endColor = i2;
        // Applies the colour for the current selection state, so new colours show without waiting
        // for a progress update.
        if (isSelected()) {
            this.titleView.setTextColor(this.endColor);
        } else {
            this.titleView.setTextColor(this.startColor);
        }
    }

    public final void setTextSize(float f) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so f is in pixels, not sp.
        this.titleView.setTextSize(0, f);
    }

    public final void applyDefaultColors() {
        setColors(ResTools.getColor("default_gray50"), ResTools.getColor("default_grayblue"));
    }

    public final void setText(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }

    public final void setIconUrl(String str) {
        // A null or empty URL hides the icon, and the title is then centred alone.
        if (StringUtils.isNotEmpty(str)) {
            this.iconView.setVisibility(0);
            this.iconView.setImageUrl(str);
            return;
        }
        this.iconView.setVisibility(8);
    }
}
