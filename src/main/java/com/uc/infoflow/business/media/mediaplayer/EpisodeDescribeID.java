/*
 * Parcelable identifier of an episode, made of three ints: a source id, a version id and an index.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeDescribeID implements Parcelable, Cloneable {
    public int mIndex;
    public int sourceId;
    public int versionId;

    EpisodeDescribeID(Parcel parcel, byte b) {
        this(parcel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes sourceId, versionId, mIndex; the parcel constructor must read them back in this same
     * order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(sourceId);
        parcel.writeInt(versionId);
        parcel.writeInt(mIndex);
    }

    private EpisodeDescribeID(Parcel parcel) {
        sourceId = parcel.readInt();
        versionId = parcel.readInt();
        mIndex = parcel.readInt();
    }

    public EpisodeDescribeID() {
    }

    /**
     * Object.clone copies the three int fields, so the copy shares nothing with the original.
     */
    protected final EpisodeDescribeID copyDescribeId() throws CloneNotSupportedException {
        return (EpisodeDescribeID) super.clone();
    }

    public static final Parcelable.Creator CREATOR = new EpisodeDescribeIDCreator();
}
