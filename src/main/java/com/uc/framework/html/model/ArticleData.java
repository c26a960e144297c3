/*
 * Plain holder for an article's id, its read, like and share counts, its item, tag and comment
 * lists, and a video flag.
 */
package com.uc.framework.html.model;

import java.util.List;

public final class ArticleData {
    public String articleId;
    
    public int readCount;
    
    public int likeCount;
    public int shareCount;
    
    public List items;
    
    public List tags;
    
    public List comments;
    public boolean hasVideo;
    
}
