/*
 * Describes the offline_download table to the database helper: ten columns, each mapped to one
 * OfflineTask field. The helper reads values out of a task with readProperty, fills the blank task
 * from createEntity with writeProperty, and gets the column list from getBaseProperties.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

public final class OfflineFileTable extends DbEntity
{
    public static DbColumn addTimeColumn = new DbColumn(Long.class, false, "add_time");
    public static DbColumn businessTypeColumn = new DbColumn(Integer.class, false, "businessType");
    /**
     * Filled in by the constructor, so getBaseProperties returns null until a table object has
     * been built; every instance writes an equal array.
     */
    private static DbColumn[] columns;
    /**
     * The column name string is used exactly as written, so changing it would stop matching rows
     * already stored under that name.
     */
    public static DbColumn contentLengthColumn = new DbColumn(Long.class, false, "contentLenght");
    public static DbColumn dirColumn = new DbColumn(String.class, false, "dir");
    public static DbColumn fileTypeColumn = new DbColumn(String.class, false, "fileType");
    public static DbColumn filenameColumn = new DbColumn(String.class, false, "filename");
    public static DbColumn interruptTypeColumn = new DbColumn(Integer.class, false, "interruptType");
    public static DbColumn stateColumn = new DbColumn(Integer.class, false, "state");
    /**
     * The only column built with the second argument true; saveTask fills it with the filename.
     */
    public static DbColumn taskIdColumn = new DbColumn(String.class, true, "taskid");
    public static DbColumn taskUrlColumn = new DbColumn(String.class, false, "taskUrl");

    @Override
	public final Object createEntity() {
        return new OfflineTask();
    }

    public OfflineFileTable() {
        super(4);
        columns = (new DbColumn[] { stateColumn, taskIdColumn, taskUrlColumn, businessTypeColumn, dirColumn, interruptTypeColumn, contentLengthColumn, filenameColumn, addTimeColumn, fileTypeColumn });
    }

    @Override
	public final String getTableName() {
        return "offline_download";
    }

    @Override
	public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
	public final Object readProperty(Object entity, DbColumn property) {
        OfflineTask offline = (OfflineTask)entity;
        if (offline != null) {
            if (property == stateColumn) return offline.state;
            if (property == taskIdColumn) return offline.taskId;
            if (property == taskUrlColumn) return offline.taskUrl;
            if (property == businessTypeColumn) return offline.businessType;
            if (property == dirColumn) return offline.dir;
            if (property == interruptTypeColumn) return offline.interruptType;
            if (property == contentLengthColumn) return offline.contentLength;
            if (property == filenameColumn) return offline.filename;
            if (property == addTimeColumn) return offline.addTime;
            if (property == fileTypeColumn) return offline.fileType;
        }
        return null;
    }

    @Override
	public final void writeProperty(Object entity, DbColumn property, Object value) {
        OfflineTask offline = (OfflineTask)entity;
        if (value != null)
            if (property == stateColumn) {
                offline.state = ((Integer)value);
            }
            else if (property == taskIdColumn) {
                offline.taskId = ((String)value);
            }
            else if (property == taskUrlColumn) {
                offline.taskUrl = ((String)value);
            }
            else if (property == businessTypeColumn) {
                offline.businessType = ((Integer)value);
            }
            else if (property == dirColumn) {
                offline.dir = ((String)value);
            }
            else if (property == interruptTypeColumn) {
                offline.interruptType = ((Integer)value);
            }
            else if (property == contentLengthColumn) {
                offline.contentLength = ((Long)value);
            }
            else if (property == filenameColumn) {
                offline.filename = ((String)value);
            }
            else if (property == addTimeColumn) {
                offline.addTime = ((Long)value);
            }
            else if (property == fileTypeColumn)
                offline.fileType = ((String)value);
    }
}
