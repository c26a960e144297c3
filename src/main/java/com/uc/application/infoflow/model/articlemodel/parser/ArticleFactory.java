/*
 * Maps a stored card type code to a new, empty article object of the matching class, which
 * ArticleBeanConverter then fills from a bundle. Each code from 1 to 13 has its own class; any
 * other code, including 0, gives null.
 */
package com.uc.application.infoflow.model.articlemodel.parser;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleWithStatus;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.bean.channelarticles.RankListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.RecoArticle;
import com.uc.application.infoflow.model.bean.channelarticles.SportLiveCard;
import com.uc.application.infoflow.model.bean.channelarticles.StockArticle;
import com.uc.application.infoflow.model.bean.channelarticles.SubItem;
import com.uc.application.infoflow.model.bean.channelarticles.VoteTopicArticle;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;

public final class ArticleFactory {
    /**
     * Returns a fresh instance on each call. For example, 7 and 8 give the two WeMediaItems
     * variants and 10 gives a ChannelArticleBundle, while 14 or -1 match no case and return null,
     * so callers must check. Stored bundles carry these codes and are read back through this
     * switch, so existing numbers must keep their class.
     */
    public static ChannelArticle createByType(int type) {
        ChannelArticle channelArticle = null;
        switch (type) {
            case 1:
                channelArticle = new Article();
                break;
            case 2:
                channelArticle = new SportLiveCard();
                break;
            case 3:
                channelArticle = new VoteTopicArticle();
                break;
            case 4:
                channelArticle = new StockArticle();
                break;
            case 5:
                channelArticle = new ContentCard();
                break;
            case 6:
                channelArticle = new GroupEndItem();
                break;
            case 7:
                channelArticle = new WeMediaItems.WeMediaItemA();
                break;
            case 8:
                channelArticle = new WeMediaItems.WeMediaItemB();
                break;
            case 9:
                channelArticle = new ArticleWithStatus();
                break;
            case 10:
                channelArticle = new ChannelArticleBundle();
                break;
            case 11:
                channelArticle = new SubItem();
                break;
            case 12:
                channelArticle = new RankListArticle();
                break;
            case 13:
                channelArticle = new RecoArticle();
                break;
        }
        return channelArticle;
    }
}
