/*
 * The wrapper asks content implementing this whether a downward pull may start.
 */
package com.uc.infoflow.channel.widget.base.pulltorefresh;

public interface Pull2RefreshChild {
    boolean isReadyForPull();
}
