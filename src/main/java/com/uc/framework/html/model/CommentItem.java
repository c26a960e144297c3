/*
 * Holds one comment's data as plain public fields: its article, author, text, like and reply
 * counts, status and time of writing.
 */
package com.uc.framework.html.model;

/**
 * One comment on an article as the comment list shows it.
 */
public class CommentItem {
    public String articleId;
    public String id;
    public String nickname;
    public String avatar;
    public String content;
    public int likeCount;
    public int replyCount;
    /**
     * Where the comment stands: 2 for one that came with the article.
     */
    public int status;
    /**
     * When it was written, in milliseconds.
     */
    public long time;
}
