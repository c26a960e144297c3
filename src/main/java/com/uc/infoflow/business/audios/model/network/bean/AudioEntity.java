/*
 * Pairs an id with an integer progress value and holds no logic.
 */
package com.uc.infoflow.business.audios.model.network.bean;

public final class AudioEntity {
    public String id;
    public int progress;
}
