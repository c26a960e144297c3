/*
 * Abstract card for videos in the immersion list. Subclasses supply the video widget, article, id,
 * time and position item, and lay out their own view in initContent. bindVideo ties a bound card
 * to the shared VideoPlayManager by storing its list position and registering its position item.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.content.Context;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.video.IVideoWidget;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.infoflow.channel.widget.video.VideoPositionItem;

/**
 * Base of the cards that play a video in the list and take part in the immersive video mode:
 * each bind registers the card's position item with VideoPlayManager under the video's key.
 */
public abstract class ImmersionBaseCard extends AbstractInfoFlowCard {
    /** List position given at the last bind. */
    public int position;
    /**
     * The view that follows the video's place in the immersive mode; cards set it in initContent.
     */
    public View anchorView;
    /**
     * False when the card lays out its own video view in initContent instead of the default one.
     */
    protected boolean useDefaultLayout = true;

    public ImmersionBaseCard(Context context) {
        super(context);
    }

    public abstract IVideoWidget getVideoWidget();

    /**
     * The view that follows the video's place on screen in the immersive mode.
     */
    public abstract VideoPositionItem getVideoPositionItem();

    /**
     * Bottom of the video area inside the card.
     */
    public abstract int getVideoWidgetBottom();

    public abstract Article getVideoArticle();

    public abstract boolean isContainVideoWidget();

    public abstract String getVideoId();

    public abstract long getVideoTime();

    /**
     * @param videoTime the key the video manager knows the playing video by
     */
    public void bindVideo(String videoId, long videoTime, int position) {
        this.position = position;
        // getVideoPositionItem is called on every bind, so a subclass must have its position item
        // ready before bindVideo runs. videoId is not used here: the manager entry is keyed by
        // videoTime alone, so two videos with equal time values map to the same key.
        VideoPlayManager.getInstance().addItem(videoTime, getVideoPositionItem());
    }
}
