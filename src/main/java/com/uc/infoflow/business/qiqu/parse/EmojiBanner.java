/*
 * Package-private fields only: icon, title, url, description and a raw items List.
 */
package com.uc.infoflow.business.qiqu.parse;

import java.util.List;

/**
 * 表情广告位
 *
 */
public final class EmojiBanner {
    String icon;
    String title;
    String url;
    String description;
    List items;
}
