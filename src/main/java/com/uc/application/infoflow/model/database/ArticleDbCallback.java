/*
 * Base ResultCallback that sorts an answered ArticleDbMessage by its what code. Code 3 goes to the
 * local-data hook or the channel-data hook, code 4 to the extra-data hook, and any other code to
 * the list hook. Lists of ArticleListDao.ArticleState are turned into maps before the hooks see
 * them. Because onResult(ArticleDbMessage) is final, the dispatch itself cannot be changed.
 */
package com.uc.application.infoflow.model.database;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.local.LocalArticleData;
import com.uc.application.infoflow.model.database.dao.ArticleListDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a database answer to the hook that fits it; subclasses override the hooks they need.
 * The read states of articles come as a map of article id to state.
 */
public abstract class ArticleDbCallback implements ResultCallback {

    @Override
    public final void onResult(ArticleDbMessage message) {
        if (message.what == 3) {
            // Within code 3, a present listUpdate takes priority, and channelResult and resultList
            // are then not looked at.
            if (message.listUpdate != null) {
                onLocalDataLoaded(new LocalArticleData(message.listUpdate.items));
            } else {
                onChannelDataLoaded(message.channelResult, toStateMap(message.resultList));
            }
        } else if (message.what == 4) {
            onExtraDataLoaded(toStateMap(message.resultList));
        } else {
            // A payload that is not a List, including null, reaches the list hook as null.
            onResult(message.payload instanceof List ? (List) message.payload : null);
        }
    }

    /**
     * Keys are ArticleState names and values are their action boxed as Integer. A null list gives
     * an empty map, and a duplicate name keeps the last state seen.
     */
    private static Map toStateMap(List states) {
        Map map = new HashMap();
        if (states != null) {
            for (Object state : states) {
                // Every element must be an ArticleState, or this cast throws ClassCastException.
                ArticleListDao.ArticleState articleState = (ArticleListDao.ArticleState) state;
                map.put(articleState.name, Integer.valueOf(articleState.action));
            }
        }
        return map;
    }

    protected void onResult(List list) {
    }

    protected void onExtraDataLoaded(Map map) {
    }

    protected void onChannelDataLoaded(ChannelArticleResult channelArticleResult, Map map) {
    }

    protected void onLocalDataLoaded(LocalArticleData localData) {
    }
}
