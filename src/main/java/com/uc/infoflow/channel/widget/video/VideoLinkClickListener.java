/*
 * Click handler that packs a link's label, URL, description, extra text and the article's source
 * id into Params, and passes them to its VideoItemView as action 369.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class VideoLinkClickListener implements View.OnClickListener {
    final String label;
    final String url;
    final String description;
    final String extra;
    final Article article;
    final VideoItemView itemView;

    VideoLinkClickListener(VideoItemView videoItemView, String label, String url, String description, String extra, Article article) {
        this.itemView = videoItemView;
        this.label = label;
        this.url = url;
        this.description = description;
        this.extra = extra;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        params.put(ParamKeys.FROM, this.label);
        params.put(ParamKeys.URL, this.url);
        // The description travels under the ITEM_ID key.
        params.put(ParamKeys.ITEM_ID, this.description);
        params.put(ParamKeys.KEY_EXTRA, this.extra);
        params.put(ParamKeys.KEY_ARTICLE_ID, this.article.getSourceId());
        this.itemView.handleAction(369, params, null);
        // Recycled as soon as handleAction returns, so receivers can rely on the contents only
        // during that call.
        params.recycle();
    }
}
