/*
 * A Parcelable holder for one audio that CREATOR rebuilds from a Parcel. All fields are public and
 * set by callers with no checks, so any of them may be null.
 */
package com.uc.infoflow.business.audios.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio to download or play offline: its id, title and address, the local file once it is
 * downloaded, and the album it belongs to.
 */
public class AudioBean implements Parcelable {
    /**
     * The raw Creator is the object Android looks up by this name when it unparcels the bean.
     */
    public static final Parcelable.Creator CREATOR = new AudioBeanCreator();
    public String id;
    public String title;
    public String url;
    public Uri uri;
    public String albumId;
    public String albumTitle;
    public String umsId;
    public String parser;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order AudioBeanCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read at the same place in the creator; a mismatch shifts
        // every later field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.albumId);
        dest.writeString(this.albumTitle);
        dest.writeString(this.umsId);
        dest.writeString(this.parser);
    }
}
