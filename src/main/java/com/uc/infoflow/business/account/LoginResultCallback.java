package com.uc.infoflow.business.account;

import java.util.HashMap;

/**
 * Callback for the plug login operation.
 */
final class LoginResultCallback extends AccountController.PlugLoginResultListener {
    /**
     * The controller host that initializes the callback.
     */
    final AccountController controller;
    /**
     * The id of the handling task.
     */
    final String taskId;
    /**
     * The callback id of the event.
     */
    final String eventCallId;
    /**
     * The login type.
     */
    final int loginType;

    /**
     * The callback for the plug login.
     * @param controller {@link #controller}
     * @param taskId {@link #taskId}
     * @param eventCallId {@link #eventCallId}
     * @param loginType {@link #loginType}
     */
    LoginResultCallback(AccountController controller, String taskId, String eventCallId, int loginType) {
        // The superclass is an inner class of AccountController, so it must be constructed with
        // this controller as its enclosing instance.
        controller.super();
        this.controller = controller;
        this.taskId = taskId;
        this.eventCallId = eventCallId;
        this.loginType = loginType;
    }

    @Override
    public final void onComplete(HashMap result) {
        // The result is handled first, then reported to JS together with the task id, event call
        // id and login type.
        AccountController.loginWithTaobaoResult(result);
        controller.sendTaobaoLoginResultToJs(taskId, eventCallId, loginType);
    }
}
