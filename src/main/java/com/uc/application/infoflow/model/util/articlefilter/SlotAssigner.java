/*
 * Gives banner-type Articles of style 0 one of three slot card types, with matching template ids,
 * in a rotating cycle. The phase of the cycle comes from Articles that already have a slot type.
 * Nothing happens unless the features map holds the expected Long under Flags.tokenKey. process
 * finds the first slot item, walks backward from it counting the cycle down, then walks forward
 * counting it up. This way, banners on both sides continue the sequence around existing slot
 * items, and the list's order and size stay the same.
 */
package com.uc.application.infoflow.model.util.articlefilter;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

import java.util.HashMap;
import java.util.List;

/**
 * 按顺序为条目轮流分配三种槽位样式
 */
public final class SlotAssigner extends ArticleFilter {

    /**
     * These are parallel arrays: index k pairs template id slotCodes[k] with card type
     * slotStyles[k]. Both must keep length 3, because the modulo and the wrap-around use
     * slotCodes.length.
     */
    private static final int[] slotCodes = new int[] {35, 36, 37};
    private static final int[] slotStyles = new int[] {com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_FIRST,
            com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_SECOND, com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_THIRD};

    /**
     * 将卡片类型转换为三个槽位样式的索引值
     *
     * @param code 卡片类型
     * @return 索引值，默认为 0
     */
    private static int indexOfType(int code) {
        // A code that is none of the three slot types also maps to index 0.
        int i = 0;
        if (code == com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_FIRST) {
            i = 0;
        } else if (code == com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_SECOND) {
            i = 1;
        } else if (code == com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_THIRD) {
            i = 2;
        }
        return i;
    }

    /**
     * 是否为需要分配槽位样式的条目
     */
    private static boolean isBannerItem(ChannelArticle channelArticle) {
        // A banner is rewritten only when it is an Article with card style 0. Items that already
        // have a slot type are read, not changed.
        return channelArticle.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_BANNER
                && channelArticle instanceof Article && ((Article)channelArticle).getCardInfo().style == 0;
    }

    private static boolean isSlotItem(ChannelArticle channelArticle) {
        return channelArticle instanceof Article
                && ((Article)channelArticle).getCardInfo().style == 0
                && (channelArticle.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_FIRST
                || channelArticle.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_SECOND
                || channelArticle.getCardType() == com.uc.application.infoflow.model.util.CardType.TYPE_SLOT_THIRD);
    }

    /**
     * Only a Long equal to the expected constant passes. A null map, a missing entry or any other
     * type yields false.
     */
    private static boolean hasValidToken(HashMap features) {
        if (features == null) {
            return false;
        }

        Object token = features.get(ArticleFilter.Flags.tokenKey);
        try {
            if (token instanceof Long && ((Long)token).longValue() == 1964289243l)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void process(List articles, HashMap features) {
        if (articles == null || articles.size() <= 0) {
            return;
        }

        // The token check gates the whole pass.
        if (!hasValidToken(features)) {
            return;
        }

        int i = 0;
        int idx = 0;

        // 找到第一个slot条目的位置，找不到时从 0 开始
        int firstSlotIndex;
        // When no slot item exists, both passes start at index 0.
        for (firstSlotIndex = 0; firstSlotIndex < articles.size(); ++firstSlotIndex) {
            ChannelArticle a = (ChannelArticle)articles.get(firstSlotIndex);
            if (isSlotItem(a)) {
                break;
            }
        }
        if (firstSlotIndex >= articles.size()) {
            firstSlotIndex = 0;
        }

        // 从第一个slot条目往前填
        i = 0;
        // Example: if the first slot item has TYPE_SLOT_THIRD (index 2), i becomes 1. The banner
        // before it gets SECOND and template 36, the one before that gets FIRST and 35, and i then
        // wraps from -1 to 2.
        for (idx = firstSlotIndex; idx >= 0; --idx) {
            ChannelArticle article = (ChannelArticle)articles.get(idx);
            if (isSlotItem(article)) {
                // slot条目
                i = indexOfType(article.getCardType()) - 1;
            }
            else if (isBannerItem(article)) {
                // A banner with fewer than three images forces the first slot. The images list is
                // dereferenced, so it must not be null.
                int count = ((Article)article).getContent().images.size();
                if (count < 3) {
                    i = 0;
                }

                article.cardType = slotStyles[i];
                ((Article)article).setTemplateId(slotCodes[i]);
                --i;
            }

            // The wrap also applies after a FIRST slot item, where i is set to -1 and becomes 2.
            if (i < 0) {
                i = slotCodes.length - 1;
            }
        }

        // 再往后填
        for (idx = firstSlotIndex; idx < articles.size(); ++idx) {
            ChannelArticle article = (ChannelArticle)articles.get(idx);
            // Example: a TYPE_SLOT_SECOND item sets i to 2. The next banner with three or more
            // images gets THIRD and 37, and i wraps to 0, so the banner after that gets FIRST and
            // 35.
            if (isSlotItem(article)) {
                // slot条目
                i = (indexOfType(article.getCardType()) + 1) % slotCodes.length;
            }
            else if (isBannerItem(article)) {
                int count = ((Article)article).getContent().images.size();
                if (count < 3) {
                    i = 0;
                }
                article.cardType = slotStyles[i];
                ((Article)article).setTemplateId(slotCodes[i]);
                // Advancing modulo 3 keeps i within the array bounds.
                i = (i + 1) % slotCodes.length;
            }
        }
    }

}
