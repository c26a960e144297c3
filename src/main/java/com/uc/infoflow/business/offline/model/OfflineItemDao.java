/*
 * Keeps links from a resource id to the resource it depends on in the offline_download_relation
 * table through a lazily created singleton helper. Relations are saved one at a time, looked up by
 * id or by depended-on resource, and deleted in bulk by id; OfflineCursorCallback removes them
 * before the matching tasks.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.config.ConfigManager;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class OfflineItemDao extends BaseModel
{
    private static OfflineItemDao instance;
    public DatabaseHelper database;

    public static OfflineItemDao getInstance() {
        if (instance == null) {
            instance = new OfflineItemDao();
        }
        return instance;
    }

    private OfflineItemDao() {
        ConfigManager configManager = ConfigManager.Holder.getInstance();
        this.database = new DatabaseHelper(configManager.database, new OfflineItemTable(), configManager.workExecutor, configManager.uiExecutor);
    }

    public final void saveRelation(String resourceId, String dependResId, String resType) {
        DatabaseHelper db = this.database;
        OfflineItem offline = null;
        // An empty resourceId leaves offline null, and null is what save receives.
        if (!StringUtils.isEmpty(resourceId)) {
            offline = new OfflineItem();
            offline.id = resourceId;
            offline.dependResourceId = dependResId;
            offline.resourceType = resType;
        }
        db.save(offline);
    }

    public final void deleteRelations(String[] ids) {
        // An empty array makes no deleteIn call.
        if (ids.length > 0) {
            this.database.deleteIn(OfflineItemTable.idColumn, ids);
        }
    }

    // 按依赖资源 id 查询
    public final List queryRelations(String resourceId) {
        // Each element of the returned list is an OfflineItem built through OfflineItemTable.
        return this.database.query(new DbColumn[] { OfflineItemTable.dependResourceIdColumn }, new String[] { resourceId }, (String[])null, (String)null);
    }

    public final OfflineItem queryRelation(String id) {
        // Looks up by the id column; the cast expects an OfflineItem or null back.
        return (OfflineItem)this.database.findById(id);
    }
}
