/*
 * Parcelable.Creator for EpisodeDescribeID: createFromParcel passes the parcel to the class's
 * parcel constructor, and newArray returns a typed array of the requested size.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an EpisodeDescribeID back in the order writeToParcel wrote it.
 */
final class EpisodeDescribeIDCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EpisodeDescribeID(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EpisodeDescribeID[size];
    }
}
