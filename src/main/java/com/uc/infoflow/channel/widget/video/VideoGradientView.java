package com.uc.infoflow.channel.widget.video;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.GradientDrawable;
import com.uc.infoflow.channel.fontsize.CardTitleView;

public final class VideoGradientView extends CardTitleView {
    /**
     * Share of the height, from the top, over which the shade fades out; below it the end colour
     * stays.
     */
    private float gradientRatio = 1.0f;

    public VideoGradientView(Context context) {
        super(context);
        onThemeChanged();
    }

    /**
     * 0.5 lets the shade fade out over the top half.
     */
    public final void setGradientRatio(float ratio) {
        if (ratio > 0.0f && ratio <= 1.0f) {
            this.gradientRatio = ratio;
            onThemeChanged();
        }
    }

    /**
     * The colours are spread evenly, so the fade ends at gradientRatio when the end colour is
     * repeated over the rest: 0.5 gives start, end, end.
     */
    private int[] shadeColors(int start, int end) {
        // The ratio is 0 while a super constructor already asks for the colours.
        float ratio = this.gradientRatio > 0.0f ? this.gradientRatio : 1.0f;
        int count = Math.max(2, Math.round(1.0f / ratio) + 1);
        int[] colors = new int[count];
        colors[0] = start;
        for (int i = 1; i < count; i++) {
            colors[i] = end;
        }
        return colors;
    }

    /**
     * Rebuilt on every theme change. Day mode fades from constant_black25 to constant_black10;
     * other modes fade from constant_black25 to fully transparent.
     */
    public final void onThemeChanged() {
        if (ResTools.isDayMode()) {
            setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadeColors(ResTools.getColor("constant_black25"), ResTools.getColor("constant_black10"))));
        } else {
            setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadeColors(ResTools.getColor("constant_black25"), 0)));
        }
    }
}
