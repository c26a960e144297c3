/*
 * A runnable posted with a ListView that holds the list only weakly, so once the list has been
 * collected a run does nothing. When auto play is on, it walks the visible children from top to
 * bottom and starts the first card that qualifies.
 */
package com.uc.infoflow.business.media;

import android.view.View;
import android.widget.ListView;

import com.uc.infoflow.channel.widget.video.IVideo;

import java.lang.ref.WeakReference;

/**
 * The auto-play check of a video list: when videos play by themselves, the first visible video
 * card lying wholly inside the list and not already holding the player starts playing.
 */
final class AutoPlayCheckTask implements Runnable {
    private final WeakReference listRef;

    AutoPlayCheckTask(ListView listView) {
        this.listRef = new WeakReference(listView);
    }

    @Override
    public final void run() {
        ListView listView = (ListView) this.listRef.get();
        if (listView == null || !MediaPlayerManager.isVideoAutoPlay()) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            // A card qualifies only if it lies wholly inside the list. With a list height of 1000,
            // a child spanning -20 to 400 is skipped, while one spanning 400 to 1000 qualifies.
            if (child instanceof IVideo && child.getTop() >= 0 && child.getBottom() <= listView.getHeight()
                    && !((IVideo) child).isContainVideoWidget()) {
                ((IVideo) child).playVideo(true);
                // Stops after one start, so at most one video is started per run.
                return;
            }
        }
    }
}
