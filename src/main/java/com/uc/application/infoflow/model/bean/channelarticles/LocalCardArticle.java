package com.uc.application.infoflow.model.bean.channelarticles;

/**
 * A card the client puts into a channel itself, with nothing from the server.
 */
public final class LocalCardArticle extends ChannelArticle {
    @Override
    public final boolean isRemovable() {
        return false;
    }
}
