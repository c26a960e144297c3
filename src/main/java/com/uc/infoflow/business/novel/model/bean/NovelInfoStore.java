/*
 * Bean that keeps the shelf as repeated NovelInfo entries under id 1 and an int anchor under id 2.
 * parseFrom walks from a subclass struct up to this class's struct before reading, and fails if
 * that struct is never found.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The bookshelf as stored by NovelModel: the novels (field 1) and the shelf anchor (field 2).
 */
public final class NovelInfoStore extends Bean {
    protected static final int classType = generateClassType(1, "NovelInfoStore".hashCode(), NovelInfoStore.class);
    public ArrayList items = new ArrayList();
    /**
     * -1 is both the default and the value a record without field 2 parses to.
     */
    public int anchor = -1;

    @Override
    protected final Quake createQuake(int id) {
        if (getId(id) == 1 && id == classType) {
            return new NovelInfoStore();
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "NovelInfoStore" : "", classType);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        for (Iterator it = this.items.iterator(); it.hasNext(); ) {
            // Every item is cast to NovelInfo, so a list holding a plain NovelInfoBean makes
            // serialization throw.
            struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "items" : "", (NovelInfo) it.next());
        }
        struct.setInt(2, Quake.USE_DESCRIPTOR ? "anchor" : "", this.anchor);
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // Same parent walk as in NovelInfoBean: a higher type tag moves up through parents until
        // the tag matches, and null on the way returns false with the fields unchanged.
        if (struct.getType() > classType) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != classType);
        }
        // The old items are cleared only after the right struct is found, so a failed parse keeps
        // them.
        this.items.clear();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            // Each entry is parsed into a fresh NovelInfo, so all parsed items have the subclass
            // behaviour.
            this.items.add((NovelInfo) struct.getQuake(1, i, new NovelInfo()));
        }
        this.anchor = struct.getInt(2, -1);
        return true;
    }
}
