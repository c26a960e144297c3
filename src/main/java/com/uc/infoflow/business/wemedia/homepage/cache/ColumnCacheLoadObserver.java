/*
 * Handles the stored-message query for one account id: a null or empty result starts a network
 * request, while rows that are found fill the message list and are published.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.framework.database.DaoObserver;

import java.util.List;

final class ColumnCacheLoadObserver implements DaoObserver
{
    final MessageModel messageModel;
    final String wmId;
    
    ColumnCacheLoadObserver(final MessageModel messageModel, final String wmId) {
        this.messageModel = messageModel;
        this.wmId = wmId;
    }
    
    @Override
    public final void onResult(final Object o) {
        final List list = (List)o;
        if (list == null || list.isEmpty()) {
            this.messageModel.requestMessages(this.wmId, true);
            return;
        }
        // Rows are added only while no messages exist for the id, so a list filled earlier is left
        // untouched.
        if (!this.messageModel.hasMessages(this.wmId)) {
            MessageModel.addMessages(this.messageModel, this.wmId, list, false);
            this.messageModel.publishLoaded(this.wmId, true);
            if (this.messageModel.isRefreshDue(this.wmId)) {
                this.messageModel.requestMessages(this.wmId, true);
            }
        }
    }
}
