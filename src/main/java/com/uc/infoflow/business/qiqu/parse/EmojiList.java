/*
 * A single raw List field named emojis, with no logic.
 */
package com.uc.infoflow.business.qiqu.parse;

import java.util.List;

/**
 * 表情简介对象
 */
public final class EmojiList {

    public List emojis;
}
