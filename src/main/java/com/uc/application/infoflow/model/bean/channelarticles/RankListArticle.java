/*
 * Builds a ranking card from JSON or from a SerializeBundle record. Base article fields go into an
 * ArticleBean, while subtitles, a background image, two click URLs and a list of RankItem entries
 * live on this class. fromJson fills the bean with ArticleBean.fillFrom and then reads the extra
 * keys. serializeTo writes subtitles, image and ranks into the record's JSON map and the URLs into
 * its param map, tagging the record as article type 12. convertFrom restores all of these, while
 * convertQuicklyFrom restores the JSON-map fields but leaves the click URLs unset.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.bean.storage.ParamMap;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;
import com.uc.application.infoflow.model.util.JsonListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankListArticle extends BaseArticle {
    public ImageInfo bgImage;
    public String clickUrlLeft;
    public String clickUrlRight;
    public List ranks;
    public List subTitles;

    /**
     * Private, so outside code goes through the no-argument constructor or fromJson, both of which
     * supply a plain ArticleBean.
     */
    private RankListArticle(ArticleBean bean) {
        super(bean);
    }

    public RankListArticle() {
        this(new ArticleBean());
    }

    @Override
    public final void serializeTo(SerializeBundle record) {
        super.serializeTo(record);
        // Set after super.serializeTo so that 12 is the final value, whatever the base call put
        // there.
        record.articleType = 12;
        record.getJsonMap().put("sub_title", JsonListUtil.stringListToJson(this.subTitles));
        record.getJsonMap().putSerializable("bg_img", this.bgImage);
        record.getJsonMap().put("ranks", JsonListUtil.listToJson(this.ranks));
        ParamMap paramMap = record.getParamMap();
        paramMap.put("click_url_left", this.clickUrlLeft);
        paramMap.put("click_url_right", this.clickUrlRight);
    }

    @Override
    public final void convertFrom(SerializeBundle record) {
        super.convertFrom(record);
        fillFrom(record);
        ParamMap paramMap = record.getParamMap();
        this.clickUrlLeft = paramMap.getString("click_url_left");
        this.clickUrlRight = paramMap.getString("click_url_right");
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle record) {
        super.convertQuicklyFrom(record);
        fillFrom(record);
    }

    private void fillFrom(SerializeBundle record) {
        // Fresh lists replace any previous ones, so reloading a record never appends to old
        // entries.
        this.subTitles = new ArrayList();
        JsonListUtil.jsonToStringList(record.getJsonMap().getJsonArray("sub_title"), this.subTitles);
        this.bgImage = (ImageInfo) record.getJsonMap().getSerializable("bg_img", ImageInfo.class);
        this.ranks = new ArrayList();
        JsonListUtil.jsonToList(record.getJsonMap().getJsonArray("ranks"), this.ranks, RankItem.class);
    }

    public static RankListArticle fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ArticleBean bean = new ArticleBean();
        ArticleBean.fillFrom(json, bean);
        RankListArticle rankListArticle = new RankListArticle(bean);
        JSONArray subTitleArray = json.optJSONArray("sub_title");
        List subTitles = new ArrayList();
        // A null or empty sub_title array leaves subTitles as an empty list rather than null.
        if (subTitleArray != null && subTitleArray.length() > 0) {
            for (int i = 0; i < subTitleArray.length(); i++) {
                String subTitle = subTitleArray.optString(i);
                if (subTitle != null) {
                    subTitles.add(subTitle);
                }
            }
        }
        rankListArticle.subTitles = subTitles;
        // Missing URL keys become empty strings through optString, not null.
        rankListArticle.clickUrlLeft = json.optString("click_url_left");
        rankListArticle.clickUrlRight = json.optString("click_url_right");
        rankListArticle.bgImage = ImageInfo.fromJson(json.optJSONObject("bg_img"));
        JSONArray rankArray = json.optJSONArray("ranks");
        // ranks is assigned a new list before filling, so it is non-null whenever fromJson
        // returns.
        rankListArticle.ranks = new ArrayList();
        JsonListUtil.jsonToList(rankArray, rankListArticle.ranks, RankItem.class);
        return rankListArticle;
    }

    /**
     * One ranking row, serialized under the keys no, name and desc; parseFrom ignores a null
     * object and leaves the fields unset.
     */
    public static class RankItem implements IJSONSerializable, InfoFlowJsonConstDef {
        public String rankNo;
        public String desc;
        public String name;

        @Override
        public JSONObject serializeTo() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("no", this.rankNo);
            json.put("name", this.name);
            json.put("desc", this.desc);
            return json;
        }

        @Override
        public void parseFrom(JSONObject json) {
            if (json != null) {
                this.rankNo = json.optString("no");
                this.name = json.optString("name");
                this.desc = json.optString("desc");
            }
        }
    }
}
