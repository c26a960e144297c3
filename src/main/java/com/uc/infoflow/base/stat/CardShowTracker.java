/*
 * Measures how long article cards stay visible in the feed and reports each stay together with an
 * estimated read time. onCardItemShow receives the visible index range. It reports and drops
 * pending articles that are no longer in that range, then starts timing newly visible ones, keyed
 * by article id. flushPending reports everything still pending. One shared instance is reached
 * through getInstance.
 */
package com.uc.infoflow.base.stat;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.infoflow.channel.controller.cardshow.InfoFlowCardItemShowObserver;
import com.uc.infoflow.channel.widget.article.ArticleImageGridCard;
import com.uc.infoflow.channel.widget.article.ArticleVideoView;
import com.uc.infoflow.channel.widget.article.BaseArticleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CardShowTracker implements InfoFlowCardItemShowObserver {
    /**
     * Maps each article id to the moment it became visible. An id stays here until its card leaves
     * the range or flushPending runs.
     */
    private Map<String, ShowRecord> pendingShows;

    private CardShowTracker() {
        this.pendingShows = new HashMap();
    }

    /**
     * Constructor used by the holder; the byte argument is ignored.
     */
    CardShowTracker(byte b) {
        this();
    }

    /**
     * Reports every pending article with the time since it appeared, then empties the map so none
     * is reported twice.
     */
    public final void flushPending() {
        for (Map.Entry<String, ShowRecord> entry : this.pendingShows.entrySet()) {
            Article article = entry.getValue().article;
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportContentTime(article.getId(), estimateReadTime(article), System.currentTimeMillis() - entry.getValue().showTimeMillis, article.getChannelId(), article.getCardType());
        }
        this.pendingShows.clear();
    }

    public final class ShowRecord {
        public Article article;
        public long showTimeMillis;

        public ShowRecord(Article article, long showTimeMillis) {
            this.article = article;
            this.showTimeMillis = showTimeMillis;
        }
    }

    public static CardShowTracker getInstance() {
        return InstanceHolder.instance;
    }

    @Override // com.uc.infoflow.channel.controller.cardshow.InfoFlowCardItemShowObserver
    public final void onCardItemShow(List cardList, int start, int end) {
        int i2;
        // A null or empty list changes nothing, and pending records keep running.
        if (cardList != null && !cardList.isEmpty()) {
            Iterator<Map.Entry<String, ShowRecord>> iterator = this.pendingShows.entrySet().iterator();
            Map<String, ShowRecord> shown = new HashMap<>();
            // Report the articles that are no longer in the visible range.
            while (iterator.hasNext()) {
                Map.Entry<String, ShowRecord> next = iterator.next();
                int i;
                for (i = start; i < end; i++) {
                    if (i < cardList.size() && i >= 0 && cardList.get(i) != null) {
                        AbstractInfoFlowCard infoFlowCard = (AbstractInfoFlowCard) cardList.get(i);
                        // Only image-grid and video cards are matched; any other card moves on to
                        // the next index.
                        if (!(infoFlowCard instanceof ArticleImageGridCard) && !(infoFlowCard instanceof ArticleVideoView)) {
                            continue;
                        }
                        BaseArticleView articleView = (BaseArticleView) infoFlowCard;
                        if ((articleView.getCardData() instanceof Article) && StringUtils.equals(((Article) articleView.getCardData()).getId(), next.getKey())) {
                            break;
                        }
                    }
                }
                // i reaches end only when no visible card matched. With start equal to end, every
                // pending article is reported. With start above end, none is, because i then stays
                // at start.
                if (i == end) {
                    Article article = next.getValue().article;
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportContentTime(article.getId(), estimateReadTime(article), System.currentTimeMillis() - next.getValue().showTimeMillis, article.getChannelId(), article.getCardType());
                    // Reported ids go into shown so that the loop below does not restart them in
                    // this same call.
                    shown.put(next.getKey(), next.getValue());
                    iterator.remove();
                }
            }
            // Start tracking the newly visible articles.
            int absPosition = start;
            while (absPosition < end) {
                // Indexes outside the list, or holding null, are skipped.
                if (absPosition >= cardList.size() || absPosition < 0 || cardList.get(absPosition) == null) {
                    i2 = absPosition;
                } else {
                    AbstractInfoFlowCard card = (AbstractInfoFlowCard) cardList.get(absPosition);
                    if (!(card instanceof ArticleImageGridCard) && !(card instanceof ArticleVideoView)) {
                        absPosition++;
                        continue;
                    }
                    BaseArticleView articleView2 = (BaseArticleView) card;
                    if (articleView2.getCardData() instanceof Article) {
                        Article article = (Article) articleView2.getCardData();
                        // Articles already being timed keep their original start time.
                        if (this.pendingShows.containsKey(article.getId()) || shown.containsKey(article.getId())) {
                            i2 = absPosition;
                        } else {
                            this.pendingShows.put(article.getId(), new ShowRecord(article, System.currentTimeMillis()));
                            i2 = absPosition;
                        }
                    } else {
                        i2 = absPosition;
                    }
                }
                absPosition = i2 + 1;
            }
        }
    }

    /**
     * Builds an expected read time from the article's content. A null article gets 1000. Otherwise
     * it is a base plus a text term, plus either a video or an image term. Example: a title, a
     * 40-character summary, no video, and images of 100x100 and 100x300 give 2000 + 2000 + 1500 +
     * 6000 = 11500.
     */
    private static long estimateReadTime(Article article) {
        long readTime = 1000;
        if (article != null) {
            if (StringUtils.isNotEmpty(article.getBasicInfo().title)) {
                readTime = 2000;
            } else {
                readTime = 1000;
            }
            if (StringUtils.isNotEmpty(article.getContentInfo().summary)) {
                // Integer math gives 1000 per 20 characters, so a 30-character summary adds 1500.
                readTime += (long) (((article.getContentInfo().summary.length() * 1000) / 20) + 0);
            }
            if (StringUtils.isNotEmpty(article.getVideoUrl())) {
                // With a video URL the images are ignored and videoLength is added as stored.
                readTime += (long) article.getContentInfo().videoLength;
            } else {
                List<ImageInfo> images = article.getContentInfo().images;
                if (images != null) {
                    // At most the first nine images count.
                    for (int i = 0; i < Math.min(9, images.size()); i++) {
                        ImageInfo info = images.get(i);
                        if (info != null) {
                            if ("gif".equalsIgnoreCase(info.type)) {
                                readTime += 3000;
                            } else if (info.width == 0 || ((float) info.height) / ((float) info.width) < 2.5f) {
                                readTime += 1500;
                            } else {
                                readTime += 6000;
                            }
                        }
                    }
                }
            }
        }
        return readTime;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static final class InstanceHolder {
        private static final CardShowTracker instance = new CardShowTracker((byte) 0);
    }
}
