/*
 * An Article that also carries a keywords list, which starts empty rather than null on a new
 * instance.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import java.util.ArrayList;
import java.util.List;

/**
 * An article with the keywords the user can say they do not want.
 */
public class KeywordArticle extends Article {
    public List keywords = new ArrayList();
}
