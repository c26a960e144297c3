/*
 * Plain holder for an album id, a position and a RequestFrom source.
 */
package com.uc.infoflow.business.audios.model.network;

public final class AudioRequestParams {
    public String albumId;
    public int position;
    public AudioConstDef.RequestFrom requestFrom;
}
