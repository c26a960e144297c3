/*
 * A track-item subtype that adds no fields or methods of its own.
 */
package com.uc.infoflow.business.audios.model.network.bean;

public final class EmptyAudioBean extends AudioTrackItem {
}
