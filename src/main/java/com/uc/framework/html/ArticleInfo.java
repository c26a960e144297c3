/*
 * Plain holder pairing an article with its int position.
 */
package com.uc.framework.html;

import com.uc.application.infoflow.model.bean.channelarticles.Article;

public final class ArticleInfo {
   public int position;
   public Article article;
}
