/*
 * Converts a MatchItem bean into a MediaInfo. The bean's first and second url/name/desc triples
 * become two LinkInfo objects, and its other fields are copied as they are. The text date is
 * turned into epoch milliseconds for publishTime.
 */
package com.uc.infoflow.channel.widget.model;

import com.uc.application.infoflow.model.bean.entity.MatchItem;
import com.uc.base.system.SystemUtil;
import com.uc.util.base.string.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MediaInfo {

    public LinkInfo firstLink;
    public LinkInfo secondLink;
    public int status;
    public String type;
    public long publishTime;
    public String mediaId;
    public int itemCount;
    public String extraInfo;
    public String subtitle;

    /**
     * bean must be non-null. Each call builds new LinkInfo objects, so no two MediaInfo instances
     * share a link holder.
     */
    public static MediaInfo fromBean(MatchItem bean) {
        MediaInfo mediaInfo = new MediaInfo();

        LinkInfo firstLine = new LinkInfo();
        firstLine.url = bean.firstUrl;
        firstLine.name = bean.firstName;
        firstLine.desc = bean.firstDesc;
        mediaInfo.firstLink = firstLine;

        LinkInfo secondLine = new LinkInfo();
        secondLine.url = bean.secondUrl;
        secondLine.name = bean.secondName;
        secondLine.desc = bean.secondDesc;
        mediaInfo.secondLink = secondLine;

        mediaInfo.status = bean.status;
        mediaInfo.type = bean.type;
        mediaInfo.mediaId = bean.mediaId;
        mediaInfo.itemCount = bean.itemCount;
        mediaInfo.extraInfo = bean.extraInfo;
        mediaInfo.subtitle = bean.subtitle;

        // A null or empty dateText, or one that fails to parse as yyyy-MM-dd, leaves publishTime
        // at 0, because the parse exception is swallowed.
        if (!StringUtils.isEmpty(bean.dateText)) {
            try {
                SimpleDateFormat format = SystemUtil.getSimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(bean.dateText);
                mediaInfo.publishTime = date.getTime();
            } catch (ParseException e) {
            }
        }

        return mediaInfo;
    }
}
