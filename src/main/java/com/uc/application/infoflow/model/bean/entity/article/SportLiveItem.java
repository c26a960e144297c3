/*
 * Holds match rows in a list that starts empty, never null, on a new card.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import java.util.ArrayList;
import java.util.List;

/**
 * A live sports card: its MatchItem rows.
 */
public class SportLiveItem extends ArticleBean {
    public List sportLives = new ArrayList();
}
