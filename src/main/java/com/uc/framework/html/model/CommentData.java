/*
 * Holds plain fields with no behaviour; the lists are untyped and may be null until filled.
 */
package com.uc.framework.html.model;

import java.util.List;

/**
 * The comments of an article in their three groups: those that came with the page, those the
 * user wrote here and those loaded since, and whether the server has more.
 */
public class CommentData {
    public List initialComments;
    public List localComments;
    public List loadedComments;
    public boolean hasMore;
}
