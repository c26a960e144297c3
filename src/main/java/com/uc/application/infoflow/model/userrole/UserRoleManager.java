/*
 * Singleton whose only shown content is its instance, reached through SingletonHolder.getInstance.
 */
package com.uc.application.infoflow.model.userrole;

public final class UserRoleManager {

    private UserRoleManager() {

    }

    public static final class SingletonHolder {
        private static final UserRoleManager instance = new UserRoleManager();

        public static UserRoleManager getInstance() {
            return instance;
        }
    }
}
