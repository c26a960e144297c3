/*
 * Plain data holder for a catalog notice; both indexes start at -1 until set.
 */
package com.uc.infoflow.business.novel.catalog;

import java.util.List;

public final class CatalogNotice {
    public List chapters;
    public int endIndex = -1;
    public String sourceId;
    public String name;
    public int startIndex = -1;
}
