/*
 * Turns the assistant's play callbacks into upright-play stat reports for the window that created
 * it. Each callback sends the window's article id, the given id and a fixed code: 1 on completion,
 * 2 on click and 3 on slide, alongside the 0 that the window itself sends for action 103. The
 * article is read from the window at call time, so nothing is reported while it is null.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;

final class VideoPlayStatListener implements VideoImmerseWinAssistant.IListener {
    final VideoImmerseWindow window;

    VideoPlayStatListener(VideoImmerseWindow videoImmerseWindow) {
        this.window = videoImmerseWindow;
    }

    @Override // com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant.IListener
    public final void playOnComplete(String id, Article article) {
        if (this.window.article != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportUprightPlay(this.window.article.getId(), id, 1);
        }
    }

    @Override // com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant.IListener
    public final void playOnSlid(String id, Article article) {
        if (this.window.article != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportUprightPlay(this.window.article.getId(), id, 3);
        }
    }

    @Override // com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant.IListener
    public final void playOnClick(String id, Article article) {
        if (this.window.article != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportUprightPlay(this.window.article.getId(), id, 2);
        }
    }
}
