package com.uc.infoflow.business.wemedia.bean.model;

import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;

/**
 * Pairs a WeMediaInfo with a title; both start null.
 */
public final class WemediaMediaInfo {
    public WeMediaInfo info;
    public String title;
}
