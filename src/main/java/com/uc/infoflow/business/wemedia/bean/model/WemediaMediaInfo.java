package com.uc.infoflow.business.wemedia.bean.model;

import com.uc.infoflow.business.wemedia.bean.WeMediaItem;

/**
 * Pairs a WeMediaItem with a title; both start null.
 */
public final class WemediaMediaInfo {
    public WeMediaItem info;
    public String title;
}
