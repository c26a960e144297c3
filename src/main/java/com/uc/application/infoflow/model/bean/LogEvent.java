/*
 * Plain mutable record of one event. Nothing here validates or fills the fields, so unset strings
 * and objects stay null and numeric fields stay zero until a caller sets them.
 */
package com.uc.application.infoflow.model.bean;

import org.json.JSONObject;

/**
 * One client event sent to the feed server (ClientEventRequest).
 */
public class LogEvent {
    public int eventType;
    public int action;
    public int actionType;
    public int itemType;
    public int downloadType;
    public long channelId;
    public long timestamp;
    public long time;
    public long duration;
    public String articleId;
    public String subArticleId;
    public String recoId;
    public String referenceId;
    public String sourceInfo;
    public String cardId;
    public String content;
    public String extraText;
    public Object extra;
    public JSONObject contentJson;
    public JSONObject extraJson;
    public JSONObject extras;
}
