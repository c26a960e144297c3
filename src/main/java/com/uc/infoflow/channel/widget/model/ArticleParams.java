package com.uc.infoflow.channel.widget.model;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

public class ArticleParams {
    public ChannelArticle article;
    public long articleId;
    public int sourceType;
    public String url;
    public String title;
    public int pos;
    public long channelId;
    public int channelType;

    /**
     * A null params gives null rather than an object filled with defaults.
     */
    public static ArticleParams fromParams(Params params) {
        if (params == null) {
            return null;
        }
        ArticleParams par = new ArticleParams();
        par.readParams(params);
        return par;
    }

    public void readParams(Params params) {
        article = (ChannelArticle) params.get(ParamKeys.ARTICLE);
        // Missing keys fall back to -1 for id, source type, position and channel, and to "" for url and
        // title. Stored values of another type throw on the cast. articleId is the channel id the
        // click is counted under (ARTICLE_ID carries the article's String id).
        articleId = (Long) params.get(ParamKeys.CHANNEL_ID, -1L);
        sourceType = (Integer) params.get(ParamKeys.SOURCE_TYPE, -1);
        url = (String) params.get(ParamKeys.URL, "");
        title = (String) params.get(ParamKeys.TITLE, "");
        pos = (Integer) params.get(ParamKeys.POSITION, -1);
        channelId = (Long) params.get(ParamKeys.CHANNEL_ID, -1L);
        channelType = (Integer) params.get(ParamKeys.CHANNEL_TYPE, -1);
    }
}
