/*
 * Protobuf-style message holding a status, a nested UopData, and a captcha id and code under field
 * ids 1 to 4. createStruct declares the layout, serializeTo copies the non-null fields into a
 * Struct, parseFrom reads all four back, and createQuake supplies new instances. Type and field
 * names are registered only when Quake.USE_DESCRIPTOR is set; otherwise empty strings are passed.
 */
package com.uc.infoflow.business.account.model;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

public final class UopResponse extends Message {
    ByteString status;
    UopData uopData;
    ByteString captchaId;
    ByteString captchaCode;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UopResponse" : "", 50);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "status" : "", 2, 12);
        struct.addField(2, Quake.USE_DESCRIPTOR ? "uopData" : "", 1, new UopData());
        struct.addField(3, Quake.USE_DESCRIPTOR ? "capthchaId" : "", 1, 12);
        struct.addField(4, Quake.USE_DESCRIPTOR ? "capthchaCode" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // Null fields are skipped, so an unset captcha leaves field 3 or 4 unwritten.
        if (status != null) {
            struct.setByteString(1, status);
        }
        if (uopData != null) {
            struct.setQuake(2, Quake.USE_DESCRIPTOR ? "uopData" : "", uopData);
        }
        if (captchaId != null) {
            struct.setByteString(3, captchaId);
        }
        if (captchaCode != null) {
            struct.setByteString(4, captchaCode);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        status = struct.getByteString(1);
        uopData = (UopData) struct.getQuake(2, new UopData());
        captchaId = struct.getByteString(3);
        captchaCode = struct.getByteString(4);
        return true;
    }

    @Override
    protected final Quake createQuake(int id) {
        // The id is ignored; this always returns a new, empty UopResponse.
        return new UopResponse();
    }
}
