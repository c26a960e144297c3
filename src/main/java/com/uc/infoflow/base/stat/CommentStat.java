/*
 * One shared object, made the first time Holder is used, whose entrance field the code opening the
 * comment page sets and the comment page's stats read.
 */
package com.uc.infoflow.base.stat;

/**
 * Where the comment page now opening was asked from ("0" the write-a-comment item, "2" the
 * comment count item of an article's toolbar), for the comment page's stats.
 */
public final class CommentStat {
    /** The entrance of the comment page being opened. */
    public String entrance = "";

    public static final class Holder {
        private static final CommentStat INSTANCE = new CommentStat();

        public static CommentStat getInstance() {
            return INSTANCE;
        }
    }
}
