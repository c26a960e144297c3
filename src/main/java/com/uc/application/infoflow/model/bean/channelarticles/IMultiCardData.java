/*
 * Lets one card report the ids of all the items it shows, in display order.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import java.util.List;

/**
 * A card that shows several items; getIds gives their ids in order.
 */
public interface IMultiCardData {
    List getIds();
}
