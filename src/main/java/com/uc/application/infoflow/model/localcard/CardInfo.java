/*
 * Holds one local card: its type, the article it shows and whether it is expanded.
 */
package com.uc.application.infoflow.model.localcard;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

public final class CardInfo {
    public int cardType;
    public ChannelArticle article;
    public boolean expanded;
}
