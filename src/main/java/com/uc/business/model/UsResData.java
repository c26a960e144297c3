/*
 * A message of two optional strings and two ints. The strings are written only when non-null, but
 * validTime and commandId are always written, so a zero goes out as a zero. parseFrom reads all
 * four back by field number. url and uploadList are reachable only through getters; the ints are
 * public.
 */
package com.uc.business.model;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * An update server the server list names: its url (1), the resources to upload to it (2), how
 * often to ask it in seconds (3), and a command (4; 1 asks to come back early).
 */
public class UsResData extends Message {
    private String url;
    private String uploadList;
    public int validTime;
    public int commandId;

    public String getUrl() {
        return url;
    }

    public String getUploadList() {
        return uploadList;
    }

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "UsResData" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        if (url != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "url" : "", url);
        }
        if (uploadList != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "uploadList" : "", uploadList);
        }
        struct.setInt(3, Quake.USE_DESCRIPTOR ? "validTime" : "", validTime);
        struct.setInt(4, Quake.USE_DESCRIPTOR ? "commandId" : "", commandId);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        // Parsing replaces all four fields, so a reused instance keeps nothing from a previous
        // message.
        url = struct.getString(1);
        uploadList = struct.getString(2);
        validTime = struct.getInt(3);
        commandId = struct.getInt(4);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsResData();
    }
}
