/*
 * Minimal contract for anything that exposes one object through getData.
 */
package com.uc.infoflow.business.wemedia.model;

public interface IDataItem
{
    Object getData();
}
