/*
 * Message holding a user id, nickname, avatar URL, login name and password under field ids 1 to 5,
 * using the same create, serialize, parse and createQuake cycle as UopResponse. The uid is an int
 * and is always written, so an unset uid goes out as 0. The four ByteString fields are written
 * only when non-null, and parseFrom reads all five back, replacing any earlier values.
 */
package com.uc.infoflow.business.account.model;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

public final class UserInfo extends Message {
    int uid;
    ByteString nickname;
    ByteString avatarUrl;
    ByteString loginName;
    ByteString password;

    @Override
    protected final Struct createStruct() {
        // The type name, like each field name, is registered only when Quake.USE_DESCRIPTOR is
        // set.
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UserInfo" : "", 50);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "uid" : "", 2, 1);
        struct.addField(2, Quake.USE_DESCRIPTOR ? "nickname" : "", 1, 12);
        struct.addField(3, Quake.USE_DESCRIPTOR ? "avatarUrl" : "", 1, 12);
        struct.addField(4, Quake.USE_DESCRIPTOR ? "loginName" : "", 1, 12);
        struct.addField(5, Quake.USE_DESCRIPTOR ? "password" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        struct.setInt(1, uid);
        if (nickname != null) {
            struct.setByteString(2, nickname);
        }
        if (avatarUrl != null) {
            struct.setByteString(3, avatarUrl);
        }
        if (loginName != null) {
            struct.setByteString(4, loginName);
        }
        if (password != null) {
            struct.setByteString(5, password);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        uid = struct.getInt(1);
        nickname = struct.getByteString(2);
        avatarUrl = struct.getByteString(3);
        loginName = struct.getByteString(4);
        password = struct.getByteString(5);
        return true;
    }

    @Override
    protected final Quake createQuake(int id) {
        // The id is ignored; this always returns a new, empty UserInfo.
        return new UserInfo();
    }
}
