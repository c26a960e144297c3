/*
 * Builds a vertical, centered panel of two stacked images, each with its own click listener that
 * holds this view and reaches the shared UI observer through it. The lower, button-style image
 * sends action 59 through a SubscribeAddClickListener, and the upper image uses an
 * ActionClickListener. Both drawables are set by onThemeChange, which runs once at the end of
 * construction and can be called again to reload the images.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;

public final class SubscribeEducateView extends LinearLayout {
    IUiObserver uiObserver;

    private ImageView educateImage;
    private ImageView educateButtonImage;

    public SubscribeEducateView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;

        setOrientation(VERTICAL);
        this.educateImage = new ImageView(getContext());
        addView(this.educateImage);
        this.educateImage.setOnClickListener(new ActionClickListener(this));
        this.educateButtonImage = new ImageView(getContext());
        addView(this.educateButtonImage);
        this.educateButtonImage.setOnClickListener(new SubscribeAddClickListener(this));
        setGravity(Gravity.CENTER);
        // This must run last because it sets a drawable on both ImageViews, which only exist after
        // the steps above.
        onThemeChange();
    }

    public final void onThemeChange() {
        this.educateImage.setImageDrawable(ResTools.getDrawable("wemedia_educate.png"));
        this.educateButtonImage.setImageDrawable(ResTools.getDrawable("wemedia_educate_btn.png"));
    }
}
