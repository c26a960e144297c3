/*
 * A message with three fields: url and name are UTF-8 byte strings and iconData is raw bytes.
 * serializeTo writes them to fields 1 to 3 and parseFrom reads them back by the same numbers.
 * createQuake gives a new blank AccountEntry whatever the type.
 */
package com.uc.business.account;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * A partner account service offered for sign-in: its page (1), name (2) and icon picture (3).
 */
public class AccountEntry extends Message {
    public ByteString url;
    public ByteString name;
    public byte[] iconData;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AccountEntry" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, url);
        struct.setByteString(2, name);
        struct.setBytes(3, iconData);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        url = struct.getByteString(1);
        name = struct.getByteString(2);
        iconData = struct.getBytes(3);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new AccountEntry();
    }
}
