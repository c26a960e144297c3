/*
 * Holds one relation row: a resource id, the resource it depends on, and its type.
 */
package com.uc.infoflow.business.offline.model;

public final class OfflineItem
{
    public String id;
    public String dependResourceId;
    String resourceType;

    public OfflineItem() {}
}
