/*
 * Maps a view type from AudioCardType to a new card that is given the list observer. Each
 * constructor builds its views at once through AudioCardBase.
 */
package com.uc.infoflow.business.audios.card2;

import android.content.Context;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.ximalaya.XimalayaMusicCard;
import com.uc.infoflow.business.audios.card.reco.RecoCardView;

public final class ItemViewFactory {
    /** Returns null for an unknown view type. */
    public static AudioCardBase create(int i, IUiObserver iUiObserver, Context context) {
        // TYPE_EXTRA has no branch here, so it also returns null.
        AudioCardBase audioCardBase = null;
        if (i == AudioCardType.TYPE_ALBUM) {
            audioCardBase = new XimalayaMusicCard(context, iUiObserver);
        } else if (i == AudioCardType.TYPE_AUDIO_CARD) {
            audioCardBase = new AudioCardItemView(context, iUiObserver);
        } else if (i == AudioCardType.TYPE_RECO_CARD) {
            audioCardBase = new RecoCardView(context, iUiObserver);
        } else if (i == AudioCardType.TYPE_SPECIAL_HEAD) {
            audioCardBase = new SpecialHeadItemView(context, iUiObserver);
        }
        return audioCardBase;
    }
}
