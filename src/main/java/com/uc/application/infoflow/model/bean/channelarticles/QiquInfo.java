/*
 * Holds like and dislike counts, four vote counters and an item type, read from and written to
 * JSON under matching keys. fromJson looks for a nested qiqu_info object and builds an instance
 * only when that object carries like_cnt; otherwise it returns null.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import org.json.JSONException;
import org.json.JSONObject;

public class QiquInfo implements IJSONSerializable, InfoFlowJsonConstDef {
    public int aiVotes;
    public int dislikeCount;
    public int diaoVotes;
    public int itemType;
    public int jianVotes;
    public int kengVotes;
    public int likeCount;

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("like_cnt", this.likeCount);
        json.put("dislike_cnt", this.dislikeCount);
        json.put("qiqu_vote_diao", this.diaoVotes);
        json.put("qiqu_vote_keng", this.kengVotes);
        json.put("qiqu_vote_ai", this.aiVotes);
        json.put("qiqu_vote_jian", this.jianVotes);
        json.put("qiqu_item_type", this.itemType);
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // json must be non-null here; each absent key reads as 0 through optInt.
        this.likeCount = json.optInt("like_cnt");
        this.dislikeCount = json.optInt("dislike_cnt");
        this.diaoVotes = json.optInt("qiqu_vote_diao");
        this.kengVotes = json.optInt("qiqu_vote_keng");
        this.aiVotes = json.optInt("qiqu_vote_ai");
        this.jianVotes = json.optInt("qiqu_vote_jian");
        this.itemType = json.optInt("qiqu_item_type");
    }

    public static QiquInfo fromJson(JSONObject json) {
        // The argument is replaced by its nested object, so callers pass the enclosing record,
        // which itself must be non-null.
        json = json.optJSONObject("qiqu_info");
        if (json != null) {
            // like_cnt acts as the presence marker: a qiqu_info object without it yields null even
            // if vote keys exist.
            if (json.has("like_cnt")) {
                QiquInfo qiquInfo = new QiquInfo();
                qiquInfo.parseFrom(json);
                return qiquInfo;
            }
        }
        return null;
    }
}
