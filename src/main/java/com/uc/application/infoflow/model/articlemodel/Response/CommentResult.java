/*
 * Reads the server's answer to a posted comment from JSON into plain fields and keeps defaults for
 * any part that is missing.
 */
package com.uc.application.infoflow.model.articlemodel.Response;

import org.json.JSONObject;

/**
 * The answer to a posted comment: {"result": {"status", "message"}, "data": {"id", "content", "parent"}}.
 */
public final class CommentResult {
    /**
     * Stays -1 only when there is no "result" object; if "result" exists without "status", optInt
     * gives 0.
     */
    public int mStatusCode = -1;
    public String statusMessage = "";
    public String commentId;
    public String mContent;
    /**
     * The comment the posted one answers, empty for a top comment.
     */
    public String parent;
    /**
     * The answer's "data" object as it came.
     */
    public JSONObject data;

    /**
     * Leaves every field at its default: status -1, empty message, and the other fields null.
     */
    public CommentResult() {
    }

    /**
     * If "data" is missing, commentId, mContent, parent and data all stay null.
     */
    public CommentResult(JSONObject jSONObject) {
        JSONObject result = jSONObject.optJSONObject("result");
        JSONObject data = jSONObject.optJSONObject("data");
        if (result != null) {
            mStatusCode = result.optInt("status");
            statusMessage = result.optString("message");
        }
        if (data != null) {
            commentId = data.optString("id");
            mContent = data.optString("content");
            parent = data.optString("parent");
        }
        this.data = data;
    }
}
