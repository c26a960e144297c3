/*
 * Package-private fields; EmojiResponseListener reads urlTemplate, and categories is a raw List.
 */
package com.uc.infoflow.business.qiqu.parse;

import java.util.List;

/**
 * 全部表情相册
 */
public final class EmojiResponse {
    long timestamp;
    String sign;
    String urlTemplate;
    String message;
    List categories;
}
