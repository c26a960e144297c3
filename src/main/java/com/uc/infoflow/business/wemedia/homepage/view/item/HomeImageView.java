/*
 * Shows one picture across the padded width of a card, with its height following the picture;
 * callers load it into the public imageView.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * A picture message: the picture on its own, full width.
 */
public class HomeImageView extends BaseItemView {
    public final ImageView imageView;

    public HomeImageView(Context context) {
        super(context);
        int padding = ResTools.dpToPxI(12.0f);
        setPadding(padding, padding, padding, padding);
        this.imageView = new ImageView(context);
        // FIT_START aligns the picture to the top left rather than centring it.
        this.imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // With adjustViewBounds and a wrap_content height, the view keeps the picture's aspect
        // ratio: a 2:1 picture in a 336-pixel-wide area is 168 pixels high.
        this.imageView.setAdjustViewBounds(true);
        addView(this.imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onThemeChange();
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
    }
}
