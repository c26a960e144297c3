/*
 * Metadata message with four integer flags telling a receiver which favorite field groups a record
 * carries. The adapter sets each to 1 when sending and checks for 1 when merging. Tags are 1 add
 * time, 2 content, 3 platform, 4 pid, which differs from the field declaration order.
 * `createStruct`, `parseFrom` and `serializeTo` must agree on this mapping. All four flags are
 * always serialized.
 */
package com.uc.infoflow.business.favorite.cloudsync.proto;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

public final class FavoriteParams extends Message
{
    public int addTimeFlag;
    public int contentFlag;
    public int platformFlag;
    public int pidFlag;

    @Override
    protected final Struct createStruct()
    {
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "FavoriteParams" : "", 50);
        struct.addField(1, (Quake.USE_DESCRIPTOR ? "flag_add_time" : ""), 1, 1);
        struct.addField(2, (Quake.USE_DESCRIPTOR ? "flag_content" : ""), 1, 1);
        struct.addField(3, (Quake.USE_DESCRIPTOR ? "flag_platform" : ""), 1, 1);
        struct.addField(4, (Quake.USE_DESCRIPTOR ? "flag_pid" : ""), 1, 1);
        return struct;
    }

    @Override
    protected final boolean parseFrom(Struct struct)
    {
        addTimeFlag = struct.getInt(1);
        contentFlag = struct.getInt(2);
        platformFlag = struct.getInt(3);
        pidFlag = struct.getInt(4);
        return true;
    }

    @Override
    protected final boolean serializeTo(Struct struct)
    {
        struct.setInt(1, addTimeFlag);
        struct.setInt(2, contentFlag);
        struct.setInt(3, platformFlag);
        struct.setInt(4, pidFlag);
        return true;
    }

    @Override
    protected final Quake createQuake(int type)
    {
        return new FavoriteParams();
    }
}
