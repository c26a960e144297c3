/*
 * A message holding one string, content, in field 1, which createStruct declares. serializeTo
 * skips the field when content is null. parseFrom always overwrites content, so a reused instance
 * keeps nothing from an earlier parse.
 */
package com.uc.business.model;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * Item data that is one text (field 1), such as a rule list page.
 */
public class UsContent extends Message {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    protected Struct createStruct() {
        // The field name is given only when Quake.USE_DESCRIPTOR is set.
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "UsContent" : "", 0);
        struct.addField(1, Quake.USE_DESCRIPTOR ? "content" : "", 2, 12);
        return struct;
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        if (content != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "content" : "", content);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        content = struct.getString(1);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsContent();
    }
}
