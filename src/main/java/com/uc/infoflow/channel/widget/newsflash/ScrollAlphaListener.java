/*
 * Fades and shrinks the weather header as the outer layout scrolls, and marks the channel tab
 * dirty on each scroll.
 */
package com.uc.infoflow.channel.widget.newsflash;

import com.uc.infoflow.channel.widget.channel.StickyLayoutListener;

final class ScrollAlphaListener implements StickyLayoutListener {

    final NewsFlashWindow window;

    ScrollAlphaListener(NewsFlashWindow win) {
        window = win;
    }

    @Override
    public final void onScroll(int y) {
        window.channelTab.markDirty();
        float progress = (float) y / window.channelTopHeight;
        WeatherHeaderView header = window.weatherHeader;
        // A y of half the channelTopHeight gives progress 0.5, alpha 0.5 and scale 0.9. Any y
        // outside 0 to channelTopHeight is clamped first.
        float alpha = 1.0F - Math.min(Math.max(progress, 0.0F), 1.0F);
        header.rootLayout.setAlpha(alpha);
        // shrink the header content down to 80% while it fades out
        float scale = alpha * 0.2F + 0.8F;
        header.rootLayout.setScaleX(scale);
        header.rootLayout.setScaleY(scale);
    }

}
