/*
 * A Runnable that makes one call to the controller's onPageFinishedTask when run, and holds the
 * controller until then.
 */
package com.uc.infoflow.webcontent;

/**
 * Posted when an http(s) page finished loading; see InfoFlowWebViewController.onPageFinishedTask.
 */
final class PageFinishedTask implements Runnable {
    private final InfoFlowWebViewController controller;

    PageFinishedTask(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.onPageFinishedTask();
    }
}
