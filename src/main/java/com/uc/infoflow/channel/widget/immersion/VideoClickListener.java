/*
 * Turns a tap on an immersion card's title into action 22, sent through the card with its widget,
 * whether that widget already holds a video widget, and the article URL. The listener is built
 * with the comment listener's limiter, so the two views share one limiter. The params are pooled
 * and recycled right after the call.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.view.AbsIntervalOnClickListener;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class VideoClickListener extends AbsIntervalOnClickListener {
    final ImmersionItemView itemView;

    VideoClickListener(ImmersionItemView immersionItemView, TimeIntervalLimiter timeIntervalLimiter) {
        super(timeIntervalLimiter);
        this.itemView = immersionItemView;
    }

    public final void onClickInterval(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.VIDEO_WIDGET, this.itemView.widget);
        // The receiver gets the widget and whether it holds a video widget, so it can tell whether
        // playback has already been set up.
        params.put(ParamKeys.HAS_VIDEO, Boolean.valueOf(this.itemView.widget.containVideoWidget()));
        params.put(ParamKeys.URL, ((Article) this.itemView.cardData).getUrl());
        this.itemView.handleAction(22, params, null);
        params.recycle();
    }
}
