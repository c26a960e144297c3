/*
 * Callback that BaseModel calls with each NotifyItem it publishes.
 */
package com.uc.infoflow.business.wemedia.model;

public interface DataObserver
{
    void onDataChanged(NotifyItem notifyItem);
}
