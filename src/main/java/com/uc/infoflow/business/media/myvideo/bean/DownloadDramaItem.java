/*
 * Serializes one downloaded drama entry as a Struct with videoId at field 1, uri at 2, title at 3
 * and videoType at 4, and reads it back with the same numbers. The strings are held as UTF-8
 * ByteStrings, and the setters convert them while keeping null as null.
 */
package com.uc.infoflow.business.media.myvideo.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

public final class DownloadDramaItem extends Bean {
    private ByteString title;
    private ByteString uri;
    int videoId;
    int videoType;
    protected final int typeId = 1;

    public final void setUri(String uri) {
        this.uri = uri == null ? null : ByteString.copyFromUtf8(uri);
    }

    public final void setTitle(String title) {
        this.title = title == null ? null : ByteString.copyFromUtf8(title);
    }

    @Override
    protected final Quake createQuake(int i) {
        switch (getId(i)) {
            case 1:
                if (i == this.typeId) {
                    return new DownloadDramaItem();
                }
            default:
                return null;
        }
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "DownloadDramaItem" : "", this.typeId);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // The two ints are always written. uri and title are written only when set, so a null
        // string is simply absent from the struct.
        struct.setInt(1, Quake.USE_DESCRIPTOR ? "videoId" : "", this.videoId);
        if (this.uri != null) {
            struct.setByteString(2, Quake.USE_DESCRIPTOR ? "uri" : "", this.uri);
        }
        if (this.title != null) {
            struct.setByteString(3, Quake.USE_DESCRIPTOR ? "title" : "", this.title);
        }
        struct.setInt(4, Quake.USE_DESCRIPTOR ? "videoType" : "", this.videoType);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        if (struct.getType() > this.typeId) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != this.typeId);
        }
        // Parsing reassigns all four fields, so a field absent from the struct takes whatever
        // getInt or getByteString returns for its number rather than keeping the old value.
        this.videoId = struct.getInt(1);
        this.uri = struct.getByteString(2);
        this.title = struct.getByteString(3);
        this.videoType = struct.getInt(4);
        return true;
    }
}
