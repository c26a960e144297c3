/*
 * A shared singleton, created on first getInstance through the holder class, that starts autoplay
 * on a video card when a range of feed cards is shown. Only cards that implement IVideo and are a
 * VideoCard, HumorousVideoCard or ArticleVideoView count. The scan stops at the first such card
 * not above the shown range, so if that card already holds a video widget nothing is started.
 */
package com.uc.infoflow.channel.widget.video;

import com.uc.infoflow.channel.controller.cardshow.InfoFlowCardItemShowObserver;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.util.DeviceLevel;
import com.uc.infoflow.channel.widget.article.ArticleVideoView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.humorous.HumorousVideoCard;

import java.util.List;

public final class VideoCardShowObserver implements InfoFlowCardItemShowObserver {

    private static final class Holder {
        private static VideoCardShowObserver instance = new VideoCardShowObserver();
    }

    private VideoCardShowObserver() {
    }

    public static VideoCardShowObserver getInstance() {
        return Holder.instance;
    }

    /**
     * 找到首个不在可见区域之上的视频卡片并自动播放
     */
    @Override
    public void onCardItemShow(List cards, int startIndex, int endIndex) {
        if (DeviceLevel.isLowPerformanceDevice()
                || cards == null || startIndex < 0 || endIndex > cards.size()
                || !ChannelUtils.shouldPreloadOnNetwork()) { return; }
        for (int i = 0; i < cards.size(); ++i) {
            AbstractInfoFlowCard card = (AbstractInfoFlowCard) cards.get(i);
            if (card instanceof IVideo && (card instanceof VideoCard
                    || card instanceof HumorousVideoCard || card instanceof ArticleVideoView)) {
                // Example: with startIndex 3 and endIndex 6, a video card at index 1 is skipped,
                // and the first one at index 4 or later, even at 7, is the one chosen.
                if (i < startIndex && i < endIndex) { continue; }
                if (!((IVideo) card).isContainVideoWidget()) {
                    ((IVideo) card).playVideo(true);
                }
                break;
            }
        }
    }
}
