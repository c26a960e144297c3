/*
 * A message whose repeated field 1 holds UsResData servers. serializeTo writes each element of
 * resList in order. parseFrom builds a new list and asks the struct for entry i with a blank
 * UsResData as the type to fill. It skips entries that come back null, so the list can end up
 * shorter than struct.size(1).
 */
package com.uc.business.model;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

import java.util.ArrayList;

/**
 * The list of update servers (repeated field 1) an update item carries.
 */
public class UsInfo extends Message {
    /**
     * A raw list; after parsing, every element is a UsResData.
     */
    public ArrayList resList = new ArrayList();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "UsInfo" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        for (Object res : resList) {
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "resList" : "", res);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        resList = new ArrayList();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            Quake res = struct.getQuake(1, i, new UsResData());
            if (res != null) {
                resList.add(res);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsInfo();
    }
}
