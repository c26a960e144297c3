/*
 * Holds one album shown in the strip. Two items are equal exactly when their albumIds match by
 * StringUtils.equals, which AudioSubscribeCard relies on for duplicate removal and list
 * comparison.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import com.uc.util.base.string.StringUtils;

/**
 * 专辑卡片数据bean
 */
public final class SubscribeItem {
    com.uc.infoflow.business.audios.model.network.bean.AlbumDetail albumBean;
    String albumId;

    com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo.AlbumInfo albumInfo;
    String coverUrl;
    String title;

    @Override
    public final boolean equals(Object obj) {
        return !(obj instanceof SubscribeItem) ? false : StringUtils.equals(this.albumId, ((SubscribeItem) obj).albumId);
    }
}
