/*
 * Reacts to a change in which feed cards are on screen, given the card list and a visible range
 * from firstShowIndex to firstNonShowIndex. It is a singleton created through a nested holder
 * class. On each call it walks the whole list and handles every card: GIF cards outside the range
 * have their GIF turned off, and at most one GIF inside the range is started, only on Wi-Fi and
 * not on a low-performance device. Carousel cards are turned off outside a range that reaches one
 * card lower at the start. Each card whose article content carries audio is reported to AudioStats
 * when the stat gate allows it.
 */
package com.uc.infoflow.channel.widget.humorous;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.controller.cardshow.InfoFlowCardItemShowObserver;
import com.uc.infoflow.channel.util.DeviceLevel;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.gallery.ICarouselAutoPlayable;
import com.uc.infoflow.base.stat.StatGate;

import java.util.List;

public final class CardShowObserver implements InfoFlowCardItemShowObserver {

    /**
     * The JVM initializes this holder, and so builds INSTANCE, only when getInstance first reads
     * it, and class initialization runs once.
     */
    private static final class SingletonHolder {
        private static final CardShowObserver INSTANCE = new CardShowObserver();
    }

    private CardShowObserver() {
    }

    public static CardShowObserver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final void onCardItemShow(List cards, int firstShowIndex, int firstNonShowIndex) {
        // A null list, a negative start or an end past the list size makes the call do nothing at
        // all.
        if (cards != null && firstShowIndex >= 0 && firstNonShowIndex <= cards.size()) {
            // Becomes true once a card reports that its GIF started, which stops any later visible
            // card in this pass from trying to play.
            boolean gifStarted = false;
            int index = 0;
            while (index < cards.size()) {
                AbstractInfoFlowCard card = (AbstractInfoFlowCard) cards.get(index);
                boolean isPlayableGifCard = card instanceof IGifAutoPlayable;
                if (isPlayableGifCard) {
                    // An index equal to firstNonShowIndex counts as inside: with start 2 and end
                    // 5, cards 0, 1 and 6 onward are turned off, and cards 2 through 5 may play.
                    if (index < firstShowIndex || index > firstNonShowIndex) {
                        if (card instanceof IGifAutoPlayable) {
                            ((IGifAutoPlayable) card).autoTurnOffGif();
                        }
                    } else if (!gifStarted && NetworkUtil.isWifiNetwork() && !DeviceLevel.isLowPerformanceDevice()) {
                        // The boolean that autoPlayGif returns decides whether later visible cards
                        // may still try to start.
                        gifStarted = card instanceof IGifAutoPlayable ? ((IGifAutoPlayable) card).autoPlayGif() : false;
                    }
                }
                boolean isPlayableCarouselCard = card instanceof ICarouselAutoPlayable;
                // The lower bound is one below the GIF bound: with firstShowIndex 2, card 1 keeps
                // its carousel running and only card 0 is turned off.
                if (isPlayableCarouselCard && (index < firstShowIndex - 1 || index > firstNonShowIndex) && (card instanceof ICarouselAutoPlayable)) {
                    ((ICarouselAutoPlayable) card).autoTurnOffCarousel();
                }
                if (card != null) {
                    ChannelArticle article = card.getCardData();
                    if (article instanceof Article) {
                        AudioInfo audioInfo;
                        List list = ((Article) article).getContent().audios;
                        // Only the first audio entry is used; a null or empty list yields no
                        // report.
                        if (list == null || list.isEmpty()) {
                            audioInfo = null;
                        } else {
                            audioInfo = (AudioInfo) list.get(0);
                        }
                        // The report goes out with type code 1 only when StatGate accepts this
                        // audio's statId.
                        if (audioInfo != null && StatGate.shouldStat(audioInfo.statId)) {
                            AudioStats.getInstance().reportAuNewsCard(1, audioInfo.audioId, audioInfo.title);
                        }
                    }
                }
                index++;
            }
        }
    }
}
