/*
 * No-op IAdActionCallback that AdContent.getActionCallback returns by default. It keeps the
 * content it was made for but ignores every action, click and after-show event, so callers can
 * invoke callbacks without null checks.
 */
package com.uc.infoflow.business.advertisement.base.model;

import com.uc.infoflow.business.advertisement.base.controller.IAdActionCallback;

import java.util.Map;

final class EmptyActionCallback implements IAdActionCallback {
    final AdContent content;

    EmptyActionCallback(AdContent adContent) {
        this.content = adContent;
    }

    @Override
    public final void onAction(AdContent adContent, Map map) {
    }

    @Override
    public final void onClick(AdContent adContent, Map map) {
    }

    @Override
    public final void afterShow(AdContent adContent, Map map) {
    }
}
