/*
 * Holds a block's posts in a list that starts empty, together with its header title, the text of
 * the "more" link and a stat text.
 */
package com.uc.application.infoflow.model.bean.response.model;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A we-media block of a channel response ("wemedias" map): its posts (ArticleStatusModel), the
 * title over them and the text of the link under them.
 */
public class WeMediaModel extends AlbumChannelItem {
    public List articles = new ArrayList();
    public String headerTitle;
    public String moreInfo;
    public String statInfo;
}
