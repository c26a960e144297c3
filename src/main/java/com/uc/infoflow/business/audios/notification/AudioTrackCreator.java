/*
 * Parcelable creator for AudioTrack: each parcel is read by AudioTrack's parcel constructor, and
 * arrays are typed AudioTrack[] so they cast back.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AudioTracks sent between the app and the audio service.
 */
final class AudioTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new AudioTrack(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioTrack[size];
    }
}
