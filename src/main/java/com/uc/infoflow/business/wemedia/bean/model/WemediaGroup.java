/*
 * Plain holder of a title, an item count and untyped items.
 */
package com.uc.infoflow.business.wemedia.bean.model;

import java.util.List;

public final class WemediaGroup {
    public int count;
    public List items;
    public String title;
}
