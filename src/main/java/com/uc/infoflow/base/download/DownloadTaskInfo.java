package com.uc.infoflow.base.download;

import android.os.Parcel;
import android.os.Parcelable;

public final class DownloadTaskInfo implements Parcelable {
    public static final Creator CREATOR = new DownloadTaskInfoCreator();
    public int category;
    String cookie;
    public int errCode = 0;
    public String fileName;
    public String filePath;
    byte handleType;
    String method = "GET";
    String mimeType;
    public String originUrl;
    String referer;
    short seq;
    public String tag;
    byte[] targetFilePath;
    public byte taskState = -1;
    public String url;
    /** The observers told about this task: the clients registered for this group (its type). */
    public int groupId;
    /** The task's public status (DownloadStatusUtils.STATUS_*), kept in step with taskState. */
    public byte status;
    /** The body of a POST download. */
    String postData;
    /** Extra request headers (name to value); may be null. */
    java.util.HashMap requestHeaders;
    /** How many threads a large file with range support may use. */
    int maxThreadCount = 3;

    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order, and CREATOR must read them back in the same order and
     * types. seq, a short, is written as an int. handleType and taskState are written as single
     * bytes.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.seq);
        parcel.writeString(this.url);
        parcel.writeString(this.cookie);
        parcel.writeString(this.referer);
        parcel.writeString(this.filePath);
        parcel.writeString(this.fileName);
        parcel.writeString(this.method);
        parcel.writeInt(this.category);
        parcel.writeString(this.originUrl);
        parcel.writeByte(this.handleType);
        parcel.writeByteArray(this.targetFilePath);
        parcel.writeString(this.mimeType);
        parcel.writeByte(this.taskState);
        parcel.writeString(this.tag);
        parcel.writeInt(this.errCode);
        parcel.writeInt(this.groupId);
        parcel.writeByte(this.status);
        parcel.writeString(this.postData);
    }
}
