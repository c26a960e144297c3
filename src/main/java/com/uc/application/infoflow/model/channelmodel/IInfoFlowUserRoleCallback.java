/*
 * Callback for the request of suggested user roles.
 */
package com.uc.application.infoflow.model.channelmodel;

import java.util.List;

/**
 * Told with the user roles (RoleItem) the server suggests, or null when the request failed.
 */
public interface IInfoFlowUserRoleCallback {
    void onGetUserRole(List roles);
}
