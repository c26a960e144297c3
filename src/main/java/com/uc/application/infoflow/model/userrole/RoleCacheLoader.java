/*
 * Database callback that fills UserRoleCache.roleMap from loaded role rows, grouping each RoleItem
 * by its mType and then by its key.
 */
package com.uc.application.infoflow.model.userrole;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.database.ArticleDbCallback;

import java.util.HashMap;
import java.util.List;

final class RoleCacheLoader extends ArticleDbCallback {
    final UserRoleCache owner;

    RoleCacheLoader(UserRoleCache userRoleCache) {
        this.owner = userRoleCache;
    }

    @Override
    protected final void onResult(List list) {
        if (list != null && list.size() != 0) {
            // Reads at most the first 500 rows, from the highest index down to 0: with 700 rows,
            // indices 499 to 0 are used. When two rows share a type and key, the lower index is
            // written last and wins.
            for (int min = Math.min(list.size(), 500) - 1; min >= 0; min--) {
                RoleItem role = (RoleItem) list.get(min);
                int type = role.mType;
                HashMap roles = (HashMap) this.owner.roleMap.get(type);
                if (roles == null) {
                    roles = new HashMap();
                    this.owner.roleMap.put(type, roles);
                }
                roles.put(role.key, role);
            }
        }
    }
}
