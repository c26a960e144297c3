/*
 * A circular stroked play button built on CircleStrokeView, with a resume icon centred inside it.
 * The icon size and stroke width are optional, and the icon drawable is set again on every theme
 * change.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.CircleStrokeView;

public class PlayButtonView extends CircleStrokeView {
    public ImageView resumeImage;

    public PlayButtonView(Context context) {
        this(context, 0, 0.0f);
    }

    public PlayButtonView(Context context, int ciImgSize, float stroke) {
        super(context);
        this.resumeImage = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams;
        // A size of zero or less keeps the icon at its own size through WRAP_CONTENT; 48, for
        // example, gives a 48 by 48 box.
        if (ciImgSize <= 0) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ciImgSize, ciImgSize);
        }
        // The icon stays centred at any size.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(this.resumeImage, layoutParams);
        // A stroke of zero or less keeps the stroke width that CircleStrokeView set.
        if (stroke > 0.0f) {
            this.strokeWidth = stroke;
            strokePaint.setStrokeWidth(this.strokeWidth);
        }
        // Runs last so the resume image already exists when its drawable is set.
        onThemeChanged();
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        ResTools.setImageViewDrawable(this.resumeImage, ResTools.getDrawable("icon_video_resume.png"));
    }
}
