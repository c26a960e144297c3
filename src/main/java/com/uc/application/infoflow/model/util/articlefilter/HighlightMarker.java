/*
 * Marks every Article of style 0 whose content carries featureInfo with featureType 2 or 4. Each
 * such Article gets template id 62 and the TYPE_HIGHLIGHT card type. The items are mutated, but
 * the list's order and size do not change. A first pass only checks whether any such Article
 * exists, and a second pass applies the change. The features map is not read.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 根据加精参数，为加精类型为2或4的文章设置加精样式
 */
public final class HighlightMarker extends ArticleFilter {

    @Override
    public void process(List articles, HashMap features) {
        if (articles == null) {
            return;
        }

        // The pass stops at the first match. Articles with null featureInfo or a non-zero style
        // never count.
        boolean hit = false;
        for (Iterator iter = articles.iterator(); iter.hasNext();) {
            ChannelArticle tmp = (ChannelArticle) iter.next();
            if (tmp instanceof Article) {
                Article a = (Article) tmp;
                if (a.getContent().featureInfo != null && a.getCardInfo().style == 0) {
                    int lt = a.getContent().featureInfo.featureType;
                    hit = (lt == 2 || lt == 4);
                    if (hit) {
                        break;
                    }
                }
            }
        }

        if (hit) {
            for (Iterator iter = articles.iterator(); iter.hasNext();) {
                ChannelArticle tmp = (ChannelArticle) iter.next();
                if (tmp instanceof Article) {
                    Article a = (Article) tmp;
                    if (a.getContent().featureInfo != null && a.getCardInfo().style == 0) {
                        int lt = a.getContent().featureInfo.featureType;
                        // Only types 2 and 4 are restyled. Other featureType values leave the
                        // Article untouched.
                        if (lt == 2 || lt == 4) {
                            // 设置加精样式
                            a.setTemplateId(62);
                            a.cardType = CardType.TYPE_HIGHLIGHT;
                        }
                    }
                }
            }
        }
    }
}
