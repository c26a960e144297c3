/*
 * A Message parsed from an update server's bytes into a list of UsItem. A nested Entry reads and
 * writes each item, and serializeTo writes the same layout back.
 */
package com.uc.business.us;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;
import com.uc.business.model.UsItem;

import java.util.ArrayList;

/**
 * An update server's answer: the items it hands down (repeated field 1), each a name (1),
 * version (2), type (3) and data (4).
 */
final class UsResponse extends Message {
    final ArrayList<UsItem> items = new ArrayList<UsItem>();

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "UsResponse" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        for (UsItem item : items) {
            Entry entry = new Entry();
            entry.item = item;
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "items" : "", entry);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        // Cleared first, so a reused object never merges two answers.
        items.clear();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            // A fresh Entry serves as the prototype for each index, so every item is a new UsItem.
            Entry entry = (Entry) struct.getQuake(1, i, new Entry());
            // Entries without a name are dropped; RequestHandler relies on every kept item having
            // a name when it compares names and picks files.
            if (entry != null && entry.item.name != null) {
                items.add(entry.item);
            }
        }
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new UsResponse();
    }

    static final class Entry extends Message {
        /**
         * Each Entry owns its own UsItem, which parseFrom fills in place.
         */
        UsItem item = new UsItem();

        @Override
        protected Struct createStruct() {
            return new Struct(Quake.USE_DESCRIPTOR ? "UsItem" : "", 0);
        }

        @Override
        protected boolean serializeTo(Struct struct) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "name" : "", item.name);
            struct.setString(2, Quake.USE_DESCRIPTOR ? "version" : "", item.version);
            struct.setInt(3, Quake.USE_DESCRIPTOR ? "type" : "", item.type);
            struct.setBytes(4, item.data);
            return true;
        }

        @Override
        protected boolean parseFrom(Struct struct) {
            item.name = struct.getString(1);
            item.version = struct.getString(2);
            item.type = struct.getInt(3);
            // persistMode copies the type, and every parsed item gets changeFlag 1.
            item.persistMode = item.type;
            item.data = struct.getBytes(4);
            item.changeFlag = 1;
            return true;
        }

        @Override
        protected Quake createQuake(int type) {
            return new Entry();
        }
    }
}
