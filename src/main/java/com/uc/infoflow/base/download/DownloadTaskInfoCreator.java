/*
 * Rebuilds a DownloadTaskInfo from a Parcel one field at a time. Parcel carries no field names, so
 * the reads must match the write order and types exactly; a single shift misreads every later
 * field.
 */
package com.uc.infoflow.base.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a DownloadTaskInfo back in the order writeToParcel wrote it.
 */
final class DownloadTaskInfoCreator implements Parcelable.Creator {

    @Override
    public final DownloadTaskInfo createFromParcel(Parcel parcel) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        // seq travels as an int and is narrowed back to short here.
        info.seq = (short) parcel.readInt();
        info.url = parcel.readString();
        info.cookie = parcel.readString();
        info.referer = parcel.readString();
        info.filePath = parcel.readString();
        info.fileName = parcel.readString();
        info.method = parcel.readString();
        info.category = parcel.readInt();
        info.originUrl = parcel.readString();
        info.handleType = parcel.readByte();
        // createByteArray allocates a fresh array, or returns null when a null array was written.
        info.targetFilePath = parcel.createByteArray();
        info.mimeType = parcel.readString();
        info.taskState = parcel.readByte();
        info.tag = parcel.readString();
        info.errCode = parcel.readInt();
        info.groupId = parcel.readInt();
        info.status = parcel.readByte();
        info.postData = parcel.readString();
        return info;
    }

    @Override
    public final DownloadTaskInfo[] newArray(int size) {
        // Returns an array of nulls of the given size, which Parcel fills when reading arrays of
        // this type.
        return new DownloadTaskInfo[size];
    }
}
