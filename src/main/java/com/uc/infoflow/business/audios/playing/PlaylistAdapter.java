/*
 * An XmlyAdapter subclass whose refreshDataFromModel does nothing, so a refresh loads no model
 * data here.
 */
package com.uc.infoflow.business.audios.playing;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.xmlylistview.XmlyAdapter;

public final class PlaylistAdapter extends XmlyAdapter {
    public PlaylistAdapter(IUiObserver uiObserver) {
        super(uiObserver);
    }

    @Override
    public final void refreshDataFromModel() {
    }
}
