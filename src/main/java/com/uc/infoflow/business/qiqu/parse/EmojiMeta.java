package com.uc.infoflow.business.qiqu.parse;

/**
 * Public string fields plus an EmojiLabel in extra; it carries data only, with no behaviour.
 */
public final class EmojiMeta {
    public String label;
    public EmojiLabel extra;
    public String thumbUrl;
    public String cover;
    public String description;
    public String name;
}
