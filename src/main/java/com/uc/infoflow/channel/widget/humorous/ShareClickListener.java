/*
 * Builds a share request for an article when its view is tapped and sends it to the item view's
 * observer as action 522. The preview image is the article's first image, sized to the device
 * width with a 16:9 height. The title falls back to a default share string when the article's
 * title is empty.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

final class ShareClickListener implements View.OnClickListener {
    final HumorousItemView itemView;
    final Article article;

    ShareClickListener(HumorousItemView humorousItemView, Article article) {
        this.itemView = humorousItemView;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        int deviceWidth = HardwareUtil.getDeviceWidth();
        ImageInfo firstImage = Article.getFirstImage(this.article.getDetail());
        // The height is the width times 0.5625. For example, a width of 1080 px gives 607, since
        // 607.5 is truncated by the cast. With no first image, an empty URL string is passed to
        // buildImageUrl.
        String buildImageUrl = InfoFlowImageLoader.buildImageUrl(firstImage == null ? "" : firstImage.url, deviceWidth, (int) (deviceWidth * 0.5625f));
        Params params = Params.obtain();
        params.put(ParamKeys.ARTICLE, this.article);
        params.put(ParamKeys.CHANNEL_ID, this.article.channelId);
        params.put(ParamKeys.SHARE_TYPE, 2);
        params.put(ParamKeys.URL, this.article.getUrl());
        params.put(ParamKeys.TITLE, StringUtils.isEmpty(this.article.getBaseInfo().title) ? ResTools.getUCString(R.string.default_share_qiqu_title) : this.article.getBaseInfo().title);
        params.put(ParamKeys.POSITION, -1);
        params.put(ParamKeys.IMAGE_URL, buildImageUrl);
        params.put(ParamKeys.VIEW, this.itemView);
        this.itemView.uiObserver.handleAction(522, params, null);
        params.recycle();
    }
}
