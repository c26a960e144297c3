/*
 * Plain holder of a titled, counted list of untyped items.
 */
package com.uc.infoflow.business.wemedia.bean.model;

import java.util.List;

public final class WemediaBlock {
    public int count;
    public List items;
    public String title;
}
