package com.uc.infoflow.channel.widget.video;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.GradientDrawable;
import com.uc.infoflow.channel.fontsize.CardTitleView;

public final class VideoGradientView extends CardTitleView {
    public VideoGradientView(Context context) {
        super(context);
        onThemeChanged();
    }

    /**
     * Rebuilt on every theme change. Day mode fades from constant_black25 to constant_black10;
     * other modes fade from constant_black25 to fully transparent.
     */
    public final void onThemeChanged() {
        if (ResTools.isDayMode()) {
            setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ResTools.getColor("constant_black25"), ResTools.getColor("constant_black10")}));
        } else {
            setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ResTools.getColor("constant_black25"), 0}));
        }
    }
}
