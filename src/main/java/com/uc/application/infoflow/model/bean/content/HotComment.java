/*
 * Turns one hot comment to and from a JSON object, with each field tied to one fixed key.
 * serializeTo and parseFrom use the same keys, so an object written by one reads back through the
 * other.
 */
package com.uc.application.infoflow.model.bean.content;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hot comment of a humour post: {"id", "content", "nick_name", "faceimg", "op_mark",
 * "op_mark_icon", "hot_score", "up_cnt", "reply_cnt"}.
 */
public class HotComment implements IJSONSerializable {
    public String id;
    public String content;
    public String nickName;
    public String faceImg;
    public String opMark;
    public String opMarkIcon;
    public double hotScore;
    public int upCount;
    public int replyCount;

    /**
     * Text fields go in with putOpt, so a null field leaves its key out of the object. The three
     * numbers always go in, and 0 is written as 0.
     */
    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("id", this.id);
        json.putOpt("content", this.content);
        json.putOpt("nick_name", this.nickName);
        json.putOpt("faceimg", this.faceImg);
        json.putOpt("op_mark", this.opMark);
        json.putOpt("op_mark_icon", this.opMarkIcon);
        json.put("hot_score", this.hotScore);
        json.put("up_cnt", this.upCount);
        json.put("reply_cnt", this.replyCount);
        return json;
    }

    /**
     * A missing text key leaves its field null. A missing number reads as 0, so a comment with no
     * counts looks like one with zero likes and zero replies.
     */
    @Override
    public void parseFrom(JSONObject json) {
        this.id = json.optString("id", null);
        this.content = json.optString("content", null);
        this.nickName = json.optString("nick_name", null);
        this.faceImg = json.optString("faceimg", null);
        this.opMark = json.optString("op_mark", null);
        this.opMarkIcon = json.optString("op_mark_icon", null);
        this.hotScore = json.optDouble("hot_score", 0);
        this.upCount = json.optInt("up_cnt");
        this.replyCount = json.optInt("reply_cnt");
    }
}
