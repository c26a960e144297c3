/*
 * Maps ChannelItem beans to rows of "audio_channel_list". The seven static columns define the row.
 * readProperty turns a bean into column values, and writeProperty fills a blank bean from
 * createEntity one column at a time. Sub channels travel as JSON text: serializeChildren writes
 * it, and writeProperty parses it back with parseFrom.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the audio tab, one ChannelItem a row in "audio_channel_list". A channel's sub
 * channels are kept as JSON in the children column; progress is the play position kept per
 * channel.
 */
public final class RecommendItemTable extends DbEntity {
    public static DbColumn ID = new DbColumn(Long.class, true, "id");
    public static DbColumn NAME = new DbColumn(String.class, false, "name");
    public static DbColumn ICON_URL = new DbColumn(String.class, false, "icon_url");
    public static DbColumn IMAGE_URL = new DbColumn(String.class, false, "image_url");
    public static DbColumn TAG = new DbColumn(String.class, false, "tag");
    public static DbColumn CHILDREN = new DbColumn(String.class, false, "children");
    public static DbColumn PROGRESS = new DbColumn(Long.class, false, "progress");
    /**
     * The columns are matched by reference in readProperty and writeProperty. A DbColumn that is
     * not one of these exact instances, even one with the same name, matches nothing.
     */
    private static DbColumn[] columns = {ID, NAME, ICON_URL, IMAGE_URL, TAG, CHILDREN, PROGRESS};

    public RecommendItemTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "audio_channel_list";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new ChannelItem();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        ChannelItem item = (ChannelItem) entity;
        if (dbColumn == ID) {
            // The long id and progress are boxed to Long so they match the Long.class columns.
            return Long.valueOf(item.id);
        }
        if (dbColumn == NAME) {
            return item.name;
        }
        if (dbColumn == ICON_URL) {
            return item.iconUrl;
        }
        if (dbColumn == IMAGE_URL) {
            return item.imageUrl;
        }
        if (dbColumn == TAG) {
            return item.tag;
        }
        if (dbColumn == CHILDREN) {
            // Stores the sub channels as one JSON text; writeProperty reads that same text back
            // into ChannelItem children.
            return item.serializeChildren().toString();
        }
        if (dbColumn == PROGRESS) {
            return Long.valueOf(item.progress);
        }
        // Any other column reads as null.
        return null;
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        ChannelItem item = (ChannelItem) entity;
        // A null value leaves the field as createEntity made it, so a null column never clears a
        // field.
        if (value == null) {
            return;
        }
        if (dbColumn == ID) {
            // A value of any other type than Long throws ClassCastException.
            item.id = ((Long) value).longValue();
        } else if (dbColumn == NAME) {
            item.name = (String) value;
        } else if (dbColumn == ICON_URL) {
            item.iconUrl = (String) value;
        } else if (dbColumn == IMAGE_URL) {
            item.imageUrl = (String) value;
        } else if (dbColumn == TAG) {
            item.tag = (String) value;
        } else if (dbColumn == CHILDREN) {
            List children = new ArrayList();
            try {
                // If the text is not a JSON array, nothing is read and the exception is swallowed.
                // If parseFrom throws partway through, the children read before it are kept.
                JSONArray array = new JSONArray((String) value);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    // Array entries that are not objects are skipped. For example, an array
                    // holding an object, the number 5 and another object gives two children.
                    if (json != null) {
                        ChannelItem child = new ChannelItem();
                        child.parseFrom(json);
                        children.add(child);
                    }
                }
            } catch (Exception e) {
            }
            // An empty result, for instance from the text "[]", does not call setSubChannels, so
            // the bean keeps whatever sub channels it already had.
            if (!children.isEmpty()) {
                item.setSubChannels(children);
            }
        } else if (dbColumn == PROGRESS) {
            item.progress = ((Long) value).longValue();
        }
    }
}
