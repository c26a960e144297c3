/*
 * Article card that carries a list of live sport matches in a SportLiveItem bean. serializeTo adds
 * the matches as a JSON array under "sportlives" on top of BaseArticle's fields, and convertFrom
 * parses them back into MatchItem objects.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.entity.MatchItem;
import com.uc.application.infoflow.model.bean.entity.article.SportLiveItem;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;

public final class SportLiveCard extends BaseArticle {
    public SportLiveCard() {
        this(new SportLiveItem());
    }

    public SportLiveCard(SportLiveItem sportLiveItem) {
        super(sportLiveItem);
    }

    @Override
    public final void serializeTo(SerializeBundle serializeBundle) {
        super.serializeTo(serializeBundle);
        serializeBundle.contentType = 2;
        serializeBundle.putValue("sportlives", JsonUtils.toJsonArray(((SportLiveItem) this.bean).sportLives));
    }

    @Override
    public final void convertFrom(SerializeBundle serializeBundle) {
        super.convertFrom(serializeBundle);
        JSONArray jsonArray = serializeBundle.getStatParams().getJsonArray("sportlives");
        // Parses into the bean's existing sportLives list object rather than a new one.
        JsonUtils.parseList(jsonArray, ((SportLiveItem) this.bean).sportLives, MatchItem.class);
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle serializeBundle) {
        // A quick conversion runs the full convertFrom, so stat parameters are read,
        // quickConverted ends false, and sourceRecord is not set.
        convertFrom(serializeBundle);
    }

    public final List getSportLives() {
        return ((SportLiveItem) this.bean).sportLives;
    }

    @Override
    public final com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getCardBean() {
        return (SportLiveItem) this.bean;
    }

    @Override
    public final com.uc.application.infoflow.model.bean.entity.article.ArticleStyle getBean() {
        return (SportLiveItem) this.bean;
    }
}
