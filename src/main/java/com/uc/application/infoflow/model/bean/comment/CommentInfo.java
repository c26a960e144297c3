/*
 * Maps one comment to and from a JSON object with the keys named on the class.
 */
package com.uc.application.infoflow.model.bean.comment;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment shown with an article: {"id", "content", "uid", "nickname", "avatar", "like_cnt",
 * "reply_cnt"}.
 */
public class CommentInfo implements IJSONSerializable {
    public String id;
    public String content;
    public String userId;
    public String userName;
    public String nickname;
    public String avatar;
    public int likeCount;
    public int replyCount;

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("id", this.id);
        json.putOpt("content", this.content);
        json.putOpt("uid", this.userId);
        json.putOpt("nickname", this.nickname);
        json.putOpt("avatar", this.avatar);
        // The two counts are always written, while putOpt leaves out null strings; userName has no
        // key of its own and is not written.
        json.put("like_cnt", this.likeCount);
        json.put("reply_cnt", this.replyCount);
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        this.id = json.optString("id", null);
        this.content = json.optString("content", null);
        this.userId = json.optString("uid", null);
        this.nickname = json.optString("nickname", null);
        // On parse userName is set to the same string as nickname, so both match right after
        // parseFrom; a missing like_cnt or reply_cnt reads as 0.
        this.userName = this.nickname;
        this.avatar = json.optString("avatar", null);
        this.likeCount = json.optInt("like_cnt");
        this.replyCount = json.optInt("reply_cnt");
    }
}
