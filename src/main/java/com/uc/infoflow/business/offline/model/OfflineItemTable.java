/*
 * Describes the offline_download_relation table to the database helper and maps its three string
 * columns to OfflineItem fields.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

public final class OfflineItemTable extends DbEntity
{
    /**
     * The only column built with the second argument true; it is the column findById and
     * deleteRelations use.
     */
    public static DbColumn idColumn = new DbColumn(String.class, true, "id");
    public static DbColumn resourceTypeColumn = new DbColumn(String.class, false, "resourceType");
    public static DbColumn dependResourceIdColumn = new DbColumn(String.class, false, "dependResourceId");
    /**
     * Filled in by the constructor, so getBaseProperties returns null until a table object has
     * been built.
     */
    private static DbColumn[] columns;

    @Override
    public final Object createEntity() {
        return new OfflineItem();
    }

    public OfflineItemTable() {
        super(4);
        columns = (new DbColumn[] { idColumn, resourceTypeColumn, dependResourceIdColumn });
    }

    @Override
	public final String getTableName() {
        return "offline_download_relation";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object readProperty(Object entity, DbColumn property) {
        OfflineItem offline = (OfflineItem)entity;
        if (offline != null) {
            if (property == idColumn) {
                return offline.id;
            }
            if (property == resourceTypeColumn) {
                return offline.resourceType;
            }
            if (property == dependResourceIdColumn) {
                return offline.dependResourceId;
            }
        }
        return null;
    }

    @Override
    public final void writeProperty(Object entity, DbColumn property, Object value) {
        OfflineItem resource = (OfflineItem)entity;
        if (value != null)
            if (property == idColumn) {
                resource.id = ((String)value);
            }
            else if (property == resourceTypeColumn) {
                resource.resourceType = ((String)value);
            }
            else if (property == dependResourceIdColumn)
                resource.dependResourceId = ((String)value);
    }
}
