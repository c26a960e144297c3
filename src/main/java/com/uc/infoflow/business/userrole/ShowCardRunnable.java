/*
 * Task that passes the controller's roleList, read when it runs, to showRoles.
 */
package com.uc.infoflow.business.userrole;

final class ShowCardRunnable implements Runnable {
    final UserRoleController controller;

    ShowCardRunnable(UserRoleController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.showRoles(controller.roleList);
    }
}
