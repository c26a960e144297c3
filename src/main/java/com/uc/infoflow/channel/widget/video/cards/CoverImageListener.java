/*
 * Reacts to the header cover image finishing its load in the video channel tab. A faded copy
 * becomes the header background, the list gets the tab's shared background colour, and action 557
 * passes that colour to the tab's observer. Failed and cancelled loads, and a null bitmap, leave
 * every background as it was.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;

final class CoverImageListener implements InfoFlowImageLoader.InfoFlowImageListener {
    final VideoChannelTab tab;

    CoverImageListener(VideoChannelTab videoChannelTab) {
        this.tab = videoChannelTab;
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            // mutate() gives this drawable its own state, so alpha 100 out of 255 dims only the
            // header and no other drawable built from the same bitmap.
            bitmapDrawable.mutate().setAlpha(100);
            this.tab.headerView.setBackgroundDrawable(bitmapDrawable);
            this.tab.listView.setBackgroundColor(VideoChannelTab.backgroundColor);
            Params params = Params.obtain();
            params.put(ParamKeys.EXTRA_VALUE, VideoChannelTab.backgroundColor);
            // The EXTRA_VALUE colour matches the one just applied to the list, so the observer can
            // match other views to it.
            this.tab.observer.handleAction(557, params, null);
            params.recycle();
        }
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
    }
}
