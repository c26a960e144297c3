/*
 * Plain record for one entry. id, tag and created_at are package-private and the rest public, with
 * stats held as EmojiMeta and author as EmojiAuthor.
 */
package com.uc.infoflow.business.qiqu.parse;

/**
 * 表情信息
 *
 */
public final class EmojiInfo {
    public String category;
    public String title;
    public String summary;
    public String imageUrl;

    String id;
    public String source;
    public String url;
    public String shareUrl;
    public String content;
    String tag;
    public String date;
    String created_at;
    public String updateTime;
    public EmojiMeta stats;
    public EmojiAuthor author;
}
