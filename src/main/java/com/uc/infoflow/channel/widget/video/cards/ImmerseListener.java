/*
 * Reports topic-list statistics for playback in the immersive window. Slides report with a last
 * argument of 2. Clicks report 0 or 1 depending on the window's firstShow flag, then call
 * ImmerseWindow.onPlayClicked. A null article skips both the report and the call.
 */
package com.uc.infoflow.channel.widget.video.cards;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;

final class ImmerseListener implements VideoImmerseWinAssistant.IListener {
    final ImmerseWindow window;

    ImmerseListener(ImmerseWindow immerseWindow) {
        this.window = immerseWindow;
    }

    @Override
    public final void playOnComplete(String id, Article article) {
    }

    @Override
    public final void playOnSlid(String id, Article article) {
        if (article != null) {
            InfoFlowStatReporter.getInstance().reportTopicListAuto(article.getId(), article.getBaseInfo().title, 2);
        }
    }

    @Override
    public final void playOnClick(String id, Article article) {
        if (article != null) {
            // firstShow is read before onPlayClicked runs, so the report reflects the state before
            // the click is handled.
            InfoFlowStatReporter.getInstance().reportTopicListAuto(article.getId(), article.getBaseInfo().title, this.window.firstShow ? 0 : 1);
            ImmerseWindow.onPlayClicked(this.window);
        }
    }
}
