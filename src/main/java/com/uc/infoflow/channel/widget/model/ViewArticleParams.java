/*
 * ArticleParams that also carries a tag string and a View. It reads them from a Params bag, and
 * writes them back to one, under TAG and VIEW.
 */
package com.uc.infoflow.channel.widget.model;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * 用来解析和赋值参数
 */
public final class ViewArticleParams extends ArticleParams {

    public String tag;
    public View view;

    @Override
    public final void readParams(Params params) {
        super.readParams(params);
        tag = (String) params.get(ParamKeys.TAG, "");
        view = (View) params.get(ParamKeys.VIEW);
    }

    /**
     * A null par yields an empty Params. channelId and channelType are not written, so reading the
     * result back gives a channelId equal to articleId (both come from CHANNEL_ID) and a
     * channelType of -1.
     */
    public static Params toParams(ViewArticleParams par) {
        Params result = Params.obtain();

        if (par != null) {
            result.put(ParamKeys.ARTICLE, par.article);
            result.put(ParamKeys.CHANNEL_ID, par.articleId);
            result.put(ParamKeys.SOURCE_TYPE, par.sourceType);
            result.put(ParamKeys.URL, par.url);
            result.put(ParamKeys.TITLE, par.title);
            result.put(ParamKeys.POSITION, par.pos);

            result.put(ParamKeys.TAG, par.tag);
            result.put(ParamKeys.VIEW, par.view);
        }

        return result;
    }
}
