/*
 * Lazily created, process-wide holder with a public enabled flag; getInstance builds the single
 * instance on its first call and returns that instance afterwards.
 */
package com.uc.infoflow.business.media.mediaplayer.player.extend;

import java.util.ArrayList;
import java.util.List;

public final class PlayExtendState {
    private static PlayExtendState instance;

    public boolean enabled;

    private List items;

    private PlayExtendState() {
        items = new ArrayList();
    }

    public static PlayExtendState getInstance() {
        if (instance == null) {
            instance = new PlayExtendState();
        }

        return instance;
    }
}
