/*
 * Holds the list of downloaded drama items and maps it to and from a Struct. serializeTo writes
 * each item as a repeated value under field 1, and parseFrom rebuilds the list from that field.
 * VideoDramaDataService loads and saves an instance and edits its list in between.
 */
package com.uc.infoflow.business.media.myvideo.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadDramaData extends Bean {
    /**
     * Package-private so VideoDramaDataService can edit it directly. Elements must be
     * DownloadDramaItem, since both serializeTo and parseFrom cast to that type.
     */
    ArrayList dramaList = new ArrayList();
    protected final int typeId = 1;

    @Override
    protected final Quake createQuake(int i) {
        switch (getId(i)) {
            case 1:
                if (i == this.typeId) {
                    return new DownloadDramaData();
                }
                break;
        }
        return null;
    }

    @Override
    protected final Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "DownloadDramaData" : "", this.typeId);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        if (this.dramaList != null) {
            Iterator it = this.dramaList.iterator();
            while (it.hasNext()) {
                struct.setRepeatedValue(1, Quake.USE_DESCRIPTOR ? "dramaList" : "", (DownloadDramaItem) it.next());
            }
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // A struct whose type is above typeId is walked up through its parents until one has
        // typeId. If the chain ends first, parsing returns false and the list is left untouched.
        if (struct.getType() > this.typeId) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != this.typeId);
        }
        this.dramaList.clear();
        int size = struct.size(1);
        for (int i = 0; i < size; i++) {
            this.dramaList.add((DownloadDramaItem) struct.getQuake(1, i, new DownloadDramaItem()));
        }
        return true;
    }
}
