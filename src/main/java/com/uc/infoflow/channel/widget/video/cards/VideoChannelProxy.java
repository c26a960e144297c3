/*
 * Exposes the shared list in VideoDataHolder as channel data. Out-of-range indexes return null;
 * for example, with three articles, i = 3 or i = -1 gives null.
 */
package com.uc.infoflow.channel.widget.video.cards;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.proxy.ChannelRefProxy;

public final class VideoChannelProxy extends ChannelRefProxy {

    public VideoChannelProxy(long channelId) {
        super(channelId);
    }

    @Override
    public final int getCount() {
        VideoDataHolder.getInstance();
        return VideoDataHolder.getCount();
    }

    @Override
    public final ChannelArticle getArticle(int i) {
        VideoDataHolder.getInstance();
        return (i < 0 || i >= VideoDataHolder.getCount()) ? null : (ChannelArticle) VideoDataHolder.articles.get(i);
    }
}
