/*
 * Two public string fields: a label's URL and its name.
 */
package com.uc.infoflow.business.qiqu.parse;

/**
 * 表情标签
 *
 */
public final class EmojiLabel {
    public String labelUrl;
    public String labelName;
}
