/*
 * A tab view with an optional 20 dp network icon and a bold title, whose text colour setProgress
 * blends between startColor and endColor. setColors picks the colour from the selected state, and
 * setIconUrl shows or hides the icon. ChannelTabBar sets the text, size, padding and colours
 * through these calls.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.customview.widget.CustomImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.string.StringUtils;

public class TabItemView extends DotIndicatorView {
    public int endColor;
    public NetImageWrapper iconView;
    public int startColor;
    public TextView titleView;

    public TabItemView(Context context) {
        super(context);
        deselect();
    }

    @Override
    protected final void initPaintAndSize() {
        // The icon is added first, so it comes before the title with a 6 dp gap; gravity centres
        // both.
        super.initPaintAndSize();
        setGravity(Gravity.CENTER);
        this.iconView = new NetImageWrapper(getContext(), new CustomImageView(getContext(), true), true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(20.0f), ResTools.dpToPxI(20.0f));
        layoutParams.rightMargin = ResTools.dpToPxI(6.0f);
        addView(this.iconView, layoutParams);
        // The icon takes no space until setIconUrl gets a non-empty URL.
        this.iconView.setVisibility(View.GONE);
        this.titleView = new TextView(getContext());
        // Font padding is off so the title height follows the glyphs, and fake bold thickens
        // strokes without needing a bold typeface.
        this.titleView.setIncludeFontPadding(false);
        this.titleView.getPaint().setFakeBoldText(true);
        addView(this.titleView);
    }

    @Override
    public final void setProgress(float progress) {
        // Each ARGB channel is blended linearly, and the casts truncate. progress=0 gives startColor and
        // progress=1 gives endColor. With start red 0 and end red 200, progress=0.25 gives red 50.
        this.progress = progress;
        TextView textView = this.titleView;
        int red = (int) ((((float) Color.red(this.startColor)) * (1.0f - progress)) + (((float) Color.red(this.endColor)) * progress));
        int green = (int) ((((float) Color.green(this.startColor)) * (1.0f - progress)) + (((float) Color.green(this.endColor)) * progress));
        int blue = (int) ((((float) Color.blue(this.startColor)) * (1.0f - progress)) + (((float) Color.blue(this.endColor)) * progress));
        textView.setTextColor(Color.argb((int) ((((float) Color.alpha(this.startColor)) * (1.0f - progress)) + (((float) Color.alpha(this.endColor)) * progress)), red, green, blue));
    }

    /**
     * Applies the colour for the selected state at call time; a later change of selection does not
     * recolour the title here.
     */
    public final void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        if (isSelected()) {
            this.titleView.setTextColor(this.endColor);
        } else {
            this.titleView.setTextColor(this.startColor);
        }
    }

    public final void setTextSize(float size) {
        // The size is in pixels, not sp.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Resources are read at each call, so configureTabView calling it after a theme change picks
     * up the new colours.
     */
    public final void applyDefaultColors() {
        setColors(ResTools.getColor("default_gray50"), ResTools.getColor("default_grayblue"));
    }

    public final void setText(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }

    /**
     * A null or empty URL sets the icon to GONE, so the title is laid out without the icon's
     * space.
     */
    public final void setIconUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageUrl(url);
            return;
        }
        this.iconView.setVisibility(View.GONE);
    }
}
