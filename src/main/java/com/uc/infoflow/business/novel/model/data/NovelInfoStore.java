package com.uc.infoflow.business.novel.model.data;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.ArrayList;

/**
 * The bookshelf as it is saved to disk: the novels (field 1, repeated NovelInfo) and the shelf's
 * anchor (field 2, the index the shelf is kept at; -1 for none).
 */
public final class NovelInfoStore extends Bean {
    public ArrayList items = new ArrayList();
    public int anchor = -1;

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "NovelInfoStore" : "", generateClassType(1, 1751742289, NovelInfoStore.class));
        struct.addField(1, Quake.USE_DESCRIPTOR ? "items" : "", 3, new NovelInfo());
        struct.addField(2, Quake.USE_DESCRIPTOR ? "anchor" : "", 2, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        for (Object item : this.items) {
            if (item != null) {
                struct.setRepeatedValue(1, item);
            }
        }
        struct.setInt(2, Quake.USE_DESCRIPTOR ? "anchor" : "", this.anchor);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        this.items.clear();
        int size = struct.size(1);
        for (int index = 0; index < size; index++) {
            this.items.add(struct.getQuake(1, index, new NovelInfo()));
        }
        this.anchor = struct.getInt(2, -1);
        return true;
    }

    @Override
    protected final Quake createQuake(int type) {
        return new NovelInfoStore();
    }
}
