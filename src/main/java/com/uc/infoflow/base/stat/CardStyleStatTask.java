/*
 * Sends one "loadcard" statistics event for each article of a loaded channel list. It runs as a
 * Runnable that holds the list, the channel id and the reporter. The reporter's helpers compute
 * each article's target channel, style type, click category and card attribute. Each event goes to
 * WaEntry under the "infoflow" category. A null or empty list sends nothing.
 */
package com.uc.infoflow.base.stat;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.content.ClickStat;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.media.VideoThemeState;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.List;

public final class CardStyleStatTask implements Runnable {
    /**
     * Raw list; run casts each element to ChannelArticle, so any other element type throws
     * ClassCastException.
     */
    final List articles;
    final long channelId;
    final InfoFlowStatReporter owner;

    public CardStyleStatTask(InfoFlowStatReporter reporter, List list, long channelId) {
        this.owner = reporter;
        this.articles = list;
        this.channelId = channelId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.articles != null && this.articles.size() != 0) {
            for (ChannelArticle article : (List<ChannelArticle>) this.articles) {
                // Null elements are skipped, not reported.
                if (article != null) {
                    long targetChannelId = InfoFlowStatReporter.getExtUrlItemId(article);
                    int articleType = InfoFlowStatReporter.getArticleType(article);
                    int ckOpType = InfoFlowStatReporter.getClickCategory(this.owner, article);
                    int cardAttr = InfoFlowStatReporter.getCardAttr(article, articleType);
                    WaEventBuilder builder = new WaEventBuilder().add("ev_ct", "home_ck").add("ev_ac", "loadcard").add("id", String.valueOf(article.getId())).add("ch_id", String.valueOf(this.channelId)).add("style_type", String.valueOf(articleType)).add("ck_op", String.valueOf(ckOpType)).add("card_attr", String.valueOf(cardAttr)).add("apn", String.valueOf(NetworkUtil.getNetworkAcessPointFromCache())).build();
                    // The target channel is added only when it is positive; when getExtUrlItemId
                    // gives 0 or less, the field is omitted.
                    if (targetChannelId > 0) {
                        builder.add("target_ch_id", String.valueOf(targetChannelId));
                    }
                    // Only Article carries a comment count, so other ChannelArticle kinds omit
                    // cmt_cnt.
                    if (article instanceof Article) {
                        builder.add("cmt_cnt", String.valueOf(((Article) article).getContentInfo().commentCount));
                    }
                    // ck_num is sent only when the A/B check passes, the card is a video or video
                    // topic card, and the article has at least one click stat. The first stat's
                    // count is used.
                    if (VideoThemeState.isAbTest1004Control() && (article.getCardType() == CardType.VIDEO_CARD || article.getCardType() == CardType.VIDEO_TOPIC_CARD) && article instanceof Article) {
                        Article article2 = (Article) article;
                        if (article2 != null && article2.getContentInfo().clickStats != null && article2.getContentInfo().clickStats.size() > 0) {
                            builder.add("ck_num", String.valueOf(((ClickStat) article2.getContentInfo().clickStats.get(0)).clickCount));
                        }
                    }
                    WaEntry.statEvent("infoflow", builder, new String[0]);
                }
            }
        }
    }
}
