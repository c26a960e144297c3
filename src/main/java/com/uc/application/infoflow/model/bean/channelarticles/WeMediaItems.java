/*
 * Groups the two we-media edge cards as nested classes, and the private constructor stops the
 * holder class itself from being created. WeMediaItemA sets cardType to CardType.SPECIAL_HEAD, the
 * same type as ContentCard, and WeMediaItemB sets it to CardType.SPECIAL_FOOTER; both carry their
 * other data as plain public fields.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * The head (WeMediaItemA) and foot (WeMediaItemB) cards around a we-media block.
 */
public final class WeMediaItems {
    private WeMediaItems() {
    }

    public static class WeMediaItemA extends ChannelArticle {
        public String title;
        public String statInfo;
        public Object headerData;
        public int followState;

        public WeMediaItemA() {
            this.cardType = CardType.SPECIAL_HEAD;
        }
    }

    public static class WeMediaItemB extends ChannelArticle {
        public String url;
        public String moreInfo;
        public String moreTitle;
        public int followState;
        public String statInfo;

        public WeMediaItemB() {
            this.cardType = CardType.SPECIAL_FOOTER;
        }
    }
}
