/*
 * Subscription row holding an id and a subscribe time; equality compares ids only.
 */
package com.uc.infoflow.business.audios.subscribe;

public final class SubscribeItem {
    long id;
    long subscribeTime;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof SubscribeItem) && this.id == ((SubscribeItem) obj).id;
    }
}
