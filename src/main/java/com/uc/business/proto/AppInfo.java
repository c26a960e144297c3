/*
 * A message of six UTF-8 byte strings, each written to and read from a fixed field number, 1
 * through 6, in declaration order. RequestInfoHelper.fillAppInfo fills it and leaves a field null
 * when its source value was missing. parseFrom overwrites all six, so nothing from an earlier
 * parse remains.
 */
package com.uc.business.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * The program a request comes from: version (1), sub version (2), platform id (3), build id (4),
 * language (5), serial number (6).
 */
public class AppInfo extends Message {
    public ByteString version;
    public ByteString subVersion;
    public ByteString pfid;
    public ByteString bid;
    public ByteString lang;
    public ByteString sn;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AppInfo" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, version);
        struct.setByteString(2, subVersion);
        struct.setByteString(3, pfid);
        struct.setByteString(4, bid);
        // lang takes the form language-country, for example "en-us".
        struct.setByteString(5, lang);
        struct.setByteString(6, sn);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        version = struct.getByteString(1);
        subVersion = struct.getByteString(2);
        pfid = struct.getByteString(3);
        bid = struct.getByteString(4);
        lang = struct.getByteString(5);
        sn = struct.getByteString(6);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new AppInfo();
    }
}
