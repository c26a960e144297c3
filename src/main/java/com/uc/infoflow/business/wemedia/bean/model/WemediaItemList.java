/*
 * Titled item list; hasCount treats zero and negative counts alike as empty.
 */
package com.uc.infoflow.business.wemedia.bean.model;

import java.util.List;

public final class WemediaItemList {
    public int count;
    public List items;
    public String title;

    public final boolean hasCount() {
        return this.count > 0;
    }
}
