package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

/**
 * Carries only the account id and the load state for front page updates.
 */
public final class FrontPageNotifyItem extends NotifyItem
{
    public String wmId;

    public FrontPageNotifyItem(final String wmId, final NotifyItem.State state) {
        super();
        this.wmId = wmId;
        // The windows compare the notice's message with their account id.
        this.message = wmId;
        this.state = state;
    }
}
