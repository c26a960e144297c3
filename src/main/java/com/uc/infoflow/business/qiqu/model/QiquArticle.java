/*
 * An Article with two extra string fields, a cover URL and a status.
 */
package com.uc.infoflow.business.qiqu.model;

import com.uc.application.infoflow.model.bean.channelarticles.Article;

public final class QiquArticle extends Article {
    public String coverUrl;
    public String status;
}
