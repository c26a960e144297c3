/*
 * Plain fields for a user: a package-private uid, plus public nickname and avatar URL.
 */
package com.uc.infoflow.business.qiqu.parse;

/**
 * 表情作者
 */
public final class EmojiAuthor {
    String uid;
    public String nickname;
    public String avatarUrl;
}
