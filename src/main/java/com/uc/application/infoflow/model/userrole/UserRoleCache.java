/*
 * Process-wide role cache held as a type-to-key map. Reads are served from memory. Writes update
 * memory at once and queue a store message on ArticleDbManager's handler. Loading is asynchronous:
 * the handler answers through RoleCacheLoader, which writes into roleMap directly.
 */
package com.uc.application.infoflow.model.userrole;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.application.infoflow.model.database.ArticleDbMessage;

import java.util.HashMap;

/**
 * Roles are kept in memory by type and then by key, and are persisted through ArticleDbManager's
 * handler so they survive restarts.
 */
public final class UserRoleCache {
    private static UserRoleCache instance;
    /**
     * Maps int type to a HashMap of key to RoleItem; RoleCacheLoader writes into it directly.
     */
    public SparseArray roleMap = new SparseArray();
    private final int maxSize = 500;

    private UserRoleCache() {
    }

    /**
     * Created lazily on the first call.
     */
    public static UserRoleCache getInstance() {
        if (instance == null) {
            instance = new UserRoleCache();
        }
        return instance;
    }

    /**
     * Returns immediately; until RoleCacheLoader runs, getUserRole still returns null for roles
     * that are stored only in the database.
     */
    public final void loadFromDatabase() {
        ArticleDbManager databaseManager = ArticleDbManager.getInstance();
        RoleCacheLoader roleCacheLoader = new RoleCacheLoader(this);
        ArticleDbMessage request = new ArticleDbMessage();
        request.callback = roleCacheLoader;
        Message message = Message.obtain();
        // 19: load the cached roles
        message.what = 19;
        request.extras = new Bundle();
        message.obj = request;
        databaseManager.handler.sendMessage(message);
    }

    /**
     * Drops the roles in memory and reads them again from the database.
     */
    public final void refresh() {
        // Clearing first drops roles no longer in the database; between this and the loader's
        // callback, every lookup returns null.
        this.roleMap.clear();
        loadFromDatabase();
    }

    public final RoleItem getUserRole(int type, String key) {
        HashMap roles = (HashMap) this.roleMap.get(type);
        if (roles != null) {
            return (RoleItem) roles.get(key);
        }
        return null;
    }

    /**
     * The database message carries only the role, so a later reload files it under role.mType and
     * role.key, which can differ from the type and key given here.
     */
    public final void saveUserRole(int type, String key, RoleItem role) {
        HashMap roles = (HashMap) this.roleMap.get(type);
        if (roles == null) {
            roles = new HashMap();
            this.roleMap.put(type, roles);
        }
        roles.put(key, role);
        ArticleDbManager databaseManager = ArticleDbManager.getInstance();
        Message message = Message.obtain();
        // 18: store the role
        message.what = 18;
        message.obj = role;
        databaseManager.handler.sendMessage(message);
    }
}
