/*
 * NotifyItem subtype that adds no fields or methods of its own.
 */
package com.uc.infoflow.channel.widget.model;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class NotifyEntry extends NotifyItem {

}
