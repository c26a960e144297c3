/*
 * Bean that adds a title and an introduction to AudioItemBase, with plain getters and setters. The
 * setters store the value as given, null included.
 */
package com.uc.infoflow.business.audios.model.network.bean;

/**
 * An album or track with a title and an introduction, on top of the shared id, cover and times.
 */
public class AudioTrackItem extends AudioItemBase {
    protected String title;
    protected String intro;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }
}
