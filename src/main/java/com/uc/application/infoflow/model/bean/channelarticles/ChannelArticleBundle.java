/*
 * Wraps a ConstellationModel as the card's bean and exposes its fields through plain getters, with
 * cardType fixed to CardType.CONSTELLATION in the constructor. parse builds a fresh bundle from
 * the "data" object of a response and carries over the id and channel of the card it replaces.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.response.model.ConstellationModel;
import com.uc.application.infoflow.model.util.CardType;

import org.json.JSONObject;

/**
 * The horoscope card: the sign the user chose and its day.
 */
public class ChannelArticleBundle extends BaseArticle {
    public ChannelArticleBundle() {
        this(new ConstellationModel());
    }

    public ChannelArticleBundle(ConstellationModel constellationModel) {
        super(constellationModel);
        this.cardType = CardType.CONSTELLATION;
    }

    private ConstellationModel getModel() {
        return (ConstellationModel) this.bean;
    }

    /**
     * The card of a horoscope answer ({"data": card}); the old card's id is kept so it takes the
     * old one's place. Null when the answer has no card.
     */
    public static ChannelArticleBundle parse(JSONObject json, ChannelArticleBundle old) {
        // A null json, or a "data" entry that is missing or not an object, gives null, and old is
        // then left untouched.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            return null;
        }
        ChannelArticleBundle bundle = new ChannelArticleBundle();
        // With old null, no id or channel is set here, and only the parsed model fills the new
        // card.
        if (old != null) {
            bundle.setId(old.getId());
            bundle.setChannelId(old.getChannelId());
        }
        // parseFrom receives only the inner "data" object, not the whole answer.
        bundle.getModel().parseFrom(data);
        return bundle;
    }

    public final String getName() {
        return getModel().name;
    }

    public final void setName(String name) {
        getModel().name = name;
    }

    public final String getDateRange() {
        return getModel().dateRange;
    }

    public final float getFirstRating() {
        return getModel().firstRating;
    }

    public final float getSecondRating() {
        return getModel().secondRating;
    }

    public final String getIconUrl() {
        return getModel().iconUrl;
    }

    public final String getContent() {
        return getModel().content;
    }

    public final String getMoreText() {
        return getModel().moreText;
    }

    public final String getMoreUrl() {
        return getModel().moreUrl;
    }

    public final String getTargetUrl() {
        return getModel().targetUrl;
    }

    public final String getCardCode() {
        return getModel().cardCode;
    }

    public final ImageInfo getBackgroundImage() {
        return getModel().backgroundImage;
    }
}
