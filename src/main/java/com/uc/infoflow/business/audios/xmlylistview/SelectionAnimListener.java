/*
 * Holds only the nested ItemWrapper, a package-private box whose single AudioItemBase reference is
 * set once in its constructor.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;

/**
 * Selection mode of the audio lists: there an adapter hands out its rows as ItemWrappers, each
 * carrying the audio item it shows.
 */
final class SelectionAnimListener {
    static final class ItemWrapper {
        AudioItemBase audioItem;

        ItemWrapper(AudioItemBase audioItem) {
            this.audioItem = audioItem;
        }
    }
}
