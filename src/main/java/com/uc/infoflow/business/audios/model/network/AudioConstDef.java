/*
 * Constant types for audio requests; RequestFrom travels in AudioRequestParams and RequestNotify.
 */
package com.uc.infoflow.business.audios.model.network;

public final class AudioConstDef {

    public enum RequestFrom {
        AUTO,
        LISTVIEW_BOTTOM
    }
}
