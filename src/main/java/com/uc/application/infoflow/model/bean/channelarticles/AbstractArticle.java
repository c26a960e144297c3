/*
 * Empty abstract subtype of BaseArticle that adds no state or behavior.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

public abstract class AbstractArticle extends BaseArticle {
}
