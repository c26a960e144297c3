/*
 * Protobuf-style message for one entry of AdUrlConfig, mapping its five fields to field numbers 1
 * to 5. Field names go into the struct only when Quake.USE_DESCRIPTOR is set.
 */
package com.uc.infoflow.base.stat.data;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * One ad statistics url to call (an impression or click of a third-party ad monitor): the url
 * (1), when the event happened (2, ms), its kind (3: 0 own stat url, 1 show, 2 click), the ad's
 * id (4) and how often sending it failed (5).
 */
public class AdUrlItem extends Message {
    public String url;
    public long time;
    public int type;
    public String id;
    public int retryCount;

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "AdUrlItem" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        // The string fields are written only when set, but the numeric ones are always written, so
        // zero values of time, type and retryCount are stored too.
        if (this.url != null) {
            struct.setString(1, Quake.USE_DESCRIPTOR ? "url" : "", this.url);
        }
        struct.setLong(2, Quake.USE_DESCRIPTOR ? "time" : "", this.time);
        struct.setInt(3, Quake.USE_DESCRIPTOR ? "type" : "", this.type);
        if (this.id != null) {
            struct.setString(4, Quake.USE_DESCRIPTOR ? "id" : "", this.id);
        }
        struct.setInt(5, Quake.USE_DESCRIPTOR ? "retryCount" : "", this.retryCount);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        // Every field is overwritten from the struct by number, so a reused instance keeps nothing
        // from an earlier parse.
        this.url = struct.getString(1);
        this.time = struct.getLong(2);
        this.type = struct.getInt(3);
        this.id = struct.getString(4);
        this.retryCount = struct.getInt(5);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new AdUrlItem();
    }

    @Override
    public String toString() {
        // Type 1, id "a1", url "u" and 2 retries give "AdUrlItem[1, a1, u, retries 2]".
        return "AdUrlItem[" + this.type + ", " + this.id + ", " + this.url + ", retries " + this.retryCount + "]";
    }
}
