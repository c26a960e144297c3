/*
 * Stacks two full-size ImageViews in a frame, an initially hidden overlayImage beneath a
 * center-cropped mainImage, and loads both by drawable name. setImages and setImagesForThemeMode
 * load the main drawable first and touch the overlay only when that worked; setImages always
 * passes constant_white to the lookup, while the theme-mode variant passes it only at night. The
 * constructor wires alphaAnimator to CrossFadeUpdateListener and FadeInStartListener with
 * AnimInterpolator but neither starts it nor sets its values.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;

public final class ThemeImageFrame extends FrameLayout {
    public ImageView mainImage;
    String imageName;
    ImageView overlayImage;
    private String overlayName;
    ValueAnimator alphaAnimator;
    float tweenStart;
    float tweenEnd;

    public ThemeImageFrame(Context context) {
        super(context);
        // Added first so FrameLayout draws it beneath mainImage.
        this.overlayImage = new ImageView(getContext());
        this.overlayImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.overlayImage, lp);
        this.mainImage = new ImageView(getContext());
        this.mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.mainImage, lp2);
        this.alphaAnimator = new ValueAnimator();
        this.alphaAnimator.addUpdateListener(new CrossFadeUpdateListener(this));
        this.alphaAnimator.addListener(new FadeInStartListener(this));
        this.alphaAnimator.setInterpolator(new AnimInterpolator());
    }

    public final void setImages(String overlay, String main, boolean useEffect) {
        Drawable img = ResTools.getXxhdpiDrawable(main, "constant_white");
        // A missing main drawable leaves both views, imageName and overlayName unchanged.
        if (img != null) {
            this.imageName = main;
            // Bounds span the drawable's intrinsic size.
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            ResTools.setImageViewDrawable(this.mainImage, img);
            Drawable overlayDrawable = ResTools.getXxhdpiDrawable(overlay, "constant_white");
            if (overlayDrawable != null) {
                // overlayName is updated only on success, so a failed overlay lookup keeps the
                // previous name and drawable.
                this.overlayName = overlay;
                overlayDrawable.setBounds(0, 0, overlayDrawable.getIntrinsicWidth(), overlayDrawable.getIntrinsicHeight());
                ResTools.setImageViewDrawable(this.overlayImage, overlayDrawable);
            }
        }
    }

    public final void setImagesForThemeMode(String secondoryImage, String main) {
        Drawable img;
        // Night mode loads both drawables with the extra constant_white argument; day mode uses
        // the one-argument lookup.
        if (ResTools.isNightMode()) {
            img = ResTools.getXxhdpiDrawable(main, "constant_white");
        } else {
            img = ResTools.getXxhdpiDrawable(main);
        }
        if (img != null) {
            this.imageName = main;
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            ResTools.setImageViewDrawable(this.mainImage, img);
            Drawable overlayImg;
            if (ResTools.isNightMode()) {
                overlayImg = ResTools.getXxhdpiDrawable(secondoryImage, "constant_white");
            } else {
                overlayImg = ResTools.getXxhdpiDrawable(secondoryImage);
            }
            if (overlayImg != null) {
                this.overlayName = secondoryImage;
                overlayImg.setBounds(0, 0, overlayImg.getIntrinsicWidth(), overlayImg.getIntrinsicHeight());
                ResTools.setImageViewDrawable(this.overlayImage, overlayImg);
            }
        }
    }
}
