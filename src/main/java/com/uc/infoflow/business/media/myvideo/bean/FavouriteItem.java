/*
 * Describes a favourited video (title, credits, paging and playback position) and converts it to
 * and from a Struct with fields numbered 1 to 22. serializeTo always writes the int fields and
 * writes each String only when it is non-null. parseFrom reads every number back, so each field
 * number must match between the two methods. Struct creation and parsing both use classType as the
 * type tag, and version reports 2.
 */
package com.uc.infoflow.business.media.myvideo.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

public class FavouriteItem extends Bean {
    public String actors;
    public String brief;
    public String channel;
    public String directors;
    public int duration;
    public String genres;
    public int lastIndex;
    /**
     * The private fields (lastPlayIndex, lastPlayTime, lastUpdateTime, imagePath, nextIndex,
     * nextPageUrl) have no setter here. They only receive values through parseFrom and are written
     * back unchanged by serializeTo.
     */
    private int lastPlayIndex;
    private String lastPlayTime;
    private String lastUpdateTime;
    public String pageUrl;
    private String imagePath;
    private int nextIndex;
    private String nextPageUrl;
    public int sourceId;
    public int status;
    public int total;
    public int type;
    public String imageUrl;
    public String title;
    public int videoId;
    public int year;

    protected static final int classType = generateClassType(1, -781628735, FavouriteItem.class);
    private static FavouriteItem defaultInstance = new FavouriteItem();

    @Override
    protected Quake createQuake(int i) {
        int id = getId(i);
        switch (id) {
            case 1:
                // A new instance is returned only when getId yields 1 and the argument equals
                // classType itself. Any other argument returns null.
                if (i == classType) {
                    return new FavouriteItem();
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public byte version() {
        return 2;
    }

    @Override
    protected Struct createStruct() {
        // The descriptor name is attached only when Quake.USE_DESCRIPTOR is set, and an empty name
        // is used otherwise. The same rule applies to every field name in serializeTo.
        return new Struct(Quake.USE_DESCRIPTOR ? "VideoFavouriteItem" : "", classType);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setInt(1, Quake.USE_DESCRIPTOR ? "videoId" : "", this.videoId);
        if (this.imagePath != null) {
            struct.setString(2, Quake.USE_DESCRIPTOR ? "imagePath" : "", this.imagePath);
        }
        if (this.imageUrl != null) {
            struct.setString(3, Quake.USE_DESCRIPTOR ? "imageURL" : "", this.imageUrl);
        }
        if (this.title != null) {
            struct.setString(4, Quake.USE_DESCRIPTOR ? "title" : "", this.title);
        }
        if (this.directors != null) {
            struct.setString(5, Quake.USE_DESCRIPTOR ? "directors" : "", this.directors);
        }
        if (this.actors != null) {
            struct.setString(6, Quake.USE_DESCRIPTOR ? "actors" : "", this.actors);
        }
        if (this.channel != null) {
            struct.setString(7, Quake.USE_DESCRIPTOR ? "channel" : "", this.channel);
        }
        if (this.genres != null) {
            struct.setString(8, Quake.USE_DESCRIPTOR ? "genres" : "", this.genres);
        }
        // Ints are written even when zero, so a reader always finds fields 1, 9, 10, 11, 13, 14,
        // 17, 18, 19 and 21.
        struct.setInt(9, Quake.USE_DESCRIPTOR ? "year" : "", this.year);
        struct.setInt(10, Quake.USE_DESCRIPTOR ? "total" : "", this.total);
        struct.setInt(11, Quake.USE_DESCRIPTOR ? "lastIndex" : "", this.lastIndex);
        if (this.pageUrl != null) {
            struct.setString(12, Quake.USE_DESCRIPTOR ? "pageURL" : "", this.pageUrl);
        }
        struct.setInt(13, Quake.USE_DESCRIPTOR ? "status" : "", this.status);
        struct.setInt(14, Quake.USE_DESCRIPTOR ? "type" : "", this.type);
        if (this.nextPageUrl != null) {
            struct.setString(15, Quake.USE_DESCRIPTOR ? "nextPageUrl" : "", this.nextPageUrl);
        }
        if (this.lastUpdateTime != null) {
            struct.setString(16, Quake.USE_DESCRIPTOR ? "lastUpdateTime" : "", this.lastUpdateTime);
        }
        struct.setInt(17, Quake.USE_DESCRIPTOR ? "lastPlayIndex" : "", this.lastPlayIndex);
        struct.setInt(18, Quake.USE_DESCRIPTOR ? "duration" : "", this.duration);
        struct.setInt(19, Quake.USE_DESCRIPTOR ? "sourceId" : "", this.sourceId);
        if (this.brief != null) {
            struct.setString(20, Quake.USE_DESCRIPTOR ? "brief" : "", this.brief);
        }
        struct.setInt(21, Quake.USE_DESCRIPTOR ? "nextIndex" : "", this.nextIndex);
        if (this.lastPlayTime != null) {
            struct.setString(22, Quake.USE_DESCRIPTOR ? "lastPlayTime" : "", this.lastPlayTime);
        }
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        if (struct == null) {
            return true;
        }
        // For a struct typed above classType, parents are followed until one carries classType,
        // and reaching a null parent returns false before any field is touched. A struct typed at
        // or below classType is read directly.
        if (struct.getType() > classType) {
            do {
                struct = struct.getParent();
                if (struct == null) {
                    return false;
                }
            } while (struct.getType() != classType);
        }
        // Every field is reassigned, so parsing replaces the whole state. A String missing from
        // the struct takes whatever getString returns for that number instead of its previous
        // value.
        this.videoId = struct.getInt(1);
        this.imagePath = struct.getString(2);
        this.imageUrl = struct.getString(3);
        this.title = struct.getString(4);
        this.directors = struct.getString(5);
        this.actors = struct.getString(6);
        this.channel = struct.getString(7);
        this.genres = struct.getString(8);
        this.year = struct.getInt(9);
        this.total = struct.getInt(10);
        this.lastIndex = struct.getInt(11);
        this.pageUrl = struct.getString(12);
        this.status = struct.getInt(13);
        this.type = struct.getInt(14);
        this.nextPageUrl = struct.getString(15);
        this.lastUpdateTime = struct.getString(16);
        this.lastPlayIndex = struct.getInt(17);
        this.duration = struct.getInt(18);
        this.sourceId = struct.getInt(19);
        this.brief = struct.getString(20);
        this.nextIndex = struct.getInt(21);
        this.lastPlayTime = struct.getString(22);
        return true;
    }
}
