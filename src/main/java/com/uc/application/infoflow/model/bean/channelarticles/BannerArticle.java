/*
 * ChannelArticle preset to the BANNER card type when it is constructed.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

public final class BannerArticle extends ChannelArticle {
    public BannerArticle() {
        this.cardType = CardType.BANNER;
    }
}
