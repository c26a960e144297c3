/*
 * Names one entry of a response's item order. Equality and hashing look only at the id.
 */
package com.uc.application.infoflow.model.bean.response;

/**
 * One entry of a channel response's item order: the id of an item and the map it is in
 * ("articles", "specials", ...).
 */
public final class ArticleItem {
    public String id;
    public String type;

    public ArticleItem() {
    }

    public ArticleItem(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /**
     * type is ignored, so entries with the same id from two maps count as equal. contains, remove
     * and hash sets treat them as one entry.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ArticleItem)) {
            return false;
        }
        ArticleItem other = (ArticleItem) obj;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    /**
     * Uses only id, to stay consistent with equals; a null id hashes to 0.
     */
    @Override
    public final int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }
}
