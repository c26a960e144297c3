/*
 * Serializes one string as field 1, for use as an element of DataBean.
 */
package com.uc.base.common.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * One stored text (field 1) of a DataBean.
 */
public class DataItem extends Bean {
    public String string;

    public String getString() {
        return string;
    }

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "DataItem" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        // A null string writes no field at all.
        if (string != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "string" : "", string);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        // Replaces the current value with whatever field 1 holds.
        string = struct.getString(1);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        // Always a DataItem, whatever the type argument.
        return new DataItem();
    }
}
