package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * Channel entry typed as CardType.CARD_D with a title and optional extra text, icon and link.
 */
public final class TitledArticle extends ChannelArticle {
    public String mTitle;
    public String extraDesc;
    public String extraIcon;
    public String extraUrl;

    public TitledArticle() {
        this.cardType = CardType.CARD_D;
    }
}
