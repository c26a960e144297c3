/*
 * Wraps a list of cards. The constructor keeps the given list itself, so later changes to it show
 * through.
 */
package com.uc.application.infoflow.model.bean.local;

import java.util.List;

/**
 * Cards of a channel read from the database.
 */
public final class LocalArticleData {
    public List articles;

    public LocalArticleData(List articles) {
        this.articles = articles;
    }
}
