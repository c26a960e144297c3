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
            if (this.gifCardView.isPlaying) {
                this.gifCardView.setPlayState(0);
                // While the GIF is playing, a tap resets it to state 0 and replays it 20 ms later
                // on thread 2, restarting it.
                ThreadManager.postDelayed(2, new DelayedPlayRunnable(this), 20L);
                return;
            }
            GifCardView.play(this.gifCardView);
        }
    }
}
