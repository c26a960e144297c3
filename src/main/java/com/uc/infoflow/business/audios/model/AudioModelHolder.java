/*
 * Creates one set of audio models and wires them together: the store reads from the list model and
 * from the subscribe model, and the subscribe model points back at the store. The nested holder
 * creates the shared instance on first access, so every caller gets the same wired models.
 */
package com.uc.infoflow.business.audios.model;

public final class AudioModelHolder {
    public AudioModel listModel = new AudioModel();
    public AudioStore cacheModel = new AudioStore();
    public AudioSubscribeModel subscribeModel = new AudioSubscribeModel();
    public AudioRecommendModel playModel = new AudioRecommendModel();
    public AudioAlbumModel searchModel = new AudioAlbumModel();
    /** The same models under the names the audio controller reads them by. */
    public final AudioModel audioModel = this.listModel;
    public final AudioStore audioStore = this.cacheModel;
    public final AudioRecommendModel channelModel = this.playModel;

    public static final class AudioModelHubHolder {
        private static final AudioModelHolder instance = new AudioModelHolder();

        public static AudioModelHolder getInstance() {
            return instance;
        }
    }

    AudioModelHolder() {
        // These links are set in the constructor body, which runs after the field initializers, so
        // the models referenced here already exist.
        this.cacheModel.dataSource = this.listModel;
        this.cacheModel.subscribeModel = this.subscribeModel;
        this.subscribeModel.audioModel = this.cacheModel;
    }
}
