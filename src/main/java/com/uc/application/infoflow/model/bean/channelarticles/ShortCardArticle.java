package com.uc.application.infoflow.model.bean.channelarticles;

/**
 * An article shown as a short card, opened in place rather than in the article window.
 */
public class ShortCardArticle extends Article {
}
