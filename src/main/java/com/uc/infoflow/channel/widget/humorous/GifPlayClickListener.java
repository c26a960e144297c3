package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.util.base.thread.ThreadManager;

final class GifPlayClickListener implements View.OnClickListener {
    final GifCardView gifCardView;

    GifPlayClickListener(GifCardView gifCardView) {
        this.gifCardView = gifCardView;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored until both an article and an observer are set.
        if (this.gifCardView.article != null && this.gifCardView.observer != null) {
            if (this.gifCardView.expanded) {
                new ResetPictureRunnable(this.gifCardView).run();
                // While the GIF is shown expanded, a tap collapses it and reports the click 20 ms
                // later on thread 2, restarting it.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedPlayRunnable(this), 20L);
                return;
            }
            GifCardView.notifyCardClick(this.gifCardView);
        }
    }
}
