/*
 * Splices recommended videos into a video channel's cached article list right after the article
 * that requested them, then animates and refreshes the list. The host tracker supplies the channel
 * id, list view and refresh. A response is dropped unless its channel and request id still match
 * the tracker and MediaPlayerManager.sourceTag, and the player is at position 1. Inserted ids go
 * into ArticleIdSet, and the first 20 articles are cached again.
 */
package com.uc.infoflow.business.media;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.ArticleDataManager;
import com.uc.application.infoflow.model.articlemodel.ArticleList;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.model.InfoFlowVideoRecArticleModel;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RecommendVideoCallback implements InfoFlowVideoRecArticleModel.IRecommendVideoRequestCallback {
    final AbstractVideoRecTracker host;

    RecommendVideoCallback(AbstractVideoRecTracker tracker) {
        host = tracker;
    }

    @Override
    public final void onResult(String requestId, String mediaId, long channelId, int requestType, int error, ArrayList data) {
        // Outside a video channel the result is ignored and the list is not refreshed.
        if (host.isVideoChannel()) {
            long currentChannel = host.getChannelId();
            // Stale or empty results stop here: an unset or changed channel, a missing or
            // different sourceTag, the player off position 1, a nonzero error, or no data.
            if (currentChannel == -1L || currentChannel != channelId
                    || TextUtils.isEmpty(MediaPlayerManager.getInstance().sourceTag)
                    || !MediaPlayerManager.getInstance().sourceTag.equals(requestId)
                    || MediaPlayerManager.getInstance().getCurrentPosition() != 1
                    || error != 0
                    || data == null || data.size() <= 0) {
                return;
            }

            InfoFlowListView listView = host.getListView();
            // Without a list view nothing is inserted or refreshed.
            if (listView != null) {
                InfoFlowVideoRecArticleModel.SingletonHolder.getInstance();
                int insertIndex;
                if (!TextUtils.isEmpty(mediaId) && data != null && channelId != -1L) {
                    ArticleDataManager dataManager = InfoFlowChannelArticleModel.getInstance().articleCache;
                    // Labeled block that looks for the article whose id equals mediaId; break
                    // keeps insertIndex at the match, and falling out sets it to -1.
                    findIndex: {
                        if (!TextUtils.isEmpty(mediaId)) {
                            ArticleList articleList = dataManager.getArticleList(channelId);
                            if (articleList != null) {
                                List articles = articleList.getArticles();
                                if (articles != null) {
                                    for (insertIndex = 0; insertIndex < articles.size(); insertIndex++) {
                                        if (mediaId.equals(((ChannelArticle) articles.get(insertIndex)).getId())) {
                                            break findIndex;
                                        }
                                    }
                                }
                            }
                        }
                        insertIndex = -1;
                    }
                    if (insertIndex < 0) {
                        insertIndex = -1;
                    } else {
                        List recommended = new ArrayList();
                        recommended.addAll(data);
                        InfoFlowChannelArticleModel channelModel = InfoFlowChannelArticleModel.getInstance();
                        // Recommended videos go right after the matched article. For example, with
                        // a match at index 3 in a list of 10, they are inserted from index 4 and
                        // the list grows to 10 + n. Insertion is skipped when the list is empty or
                        // the position is past its end.
                        int position = insertIndex + 1;
                        ArticleDataManager channelData = channelModel.articleCache;
                        if (!recommended.isEmpty() && position >= 0) {
                            ArticleList articleList = channelData.getArticleList(channelId);
                            if (articleList != null) {
                                List articles = articleList.getArticles();
                                if (articles != null && articles.size() > 0 && position <= articles.size()) {
                                    articles.addAll(position, recommended);
                                }
                            }
                        }
                        // The list is read again through the model after insertion, and at most
                        // its first 20 entries (a subList view) are cached for the channel; 25
                        // articles give entries 0 to 19.
                        ArticleList articleList = InfoFlowChannelArticleModel.getInstance().getArticleList(channelId);
                        if (articleList != null && articleList.getCount() > 0) {
                            List articles = articleList.getArticles();
                            // only the first 20 articles are passed on
                            List firstPage = articles.size() > 20 ? articles.subList(0, 20) : articles;
                            InfoFlowChannelArticleModel.getInstance();
                            InfoFlowChannelArticleModel.cacheArticles(channelId, true, 0, firstPage, null);
                        }
                    }
                } else {
                    insertIndex = -1;
                }

                // Only when a match was found: each video's non-empty reco id is added to
                // ArticleIdSet, and its load is reported with its update time.
                if (insertIndex >= 0) {
                    Iterator iterator = data.iterator();
                    while (iterator.hasNext()) {
                        Article article = (Article) iterator.next();
                        ArticleIdSet holder = ArticleIdSet.Holder.getInstance();
                        String id = article.getRecoId();
                        if (!TextUtils.isEmpty(id)) {
                            holder.ids.add(id);
                        }
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportVideoRecLoad(article.getRecoId(), article.lastUpdateTime);
                    }
                    // Rows from insertIndex + 1 on animate with a -150 dp offset; the global
                    // animation flag is turned off, and RecordItemClickListener runs on the UI
                    // thread after 600 ms.
                    listView.animateAll = true;
                    listView.animStartPosition = insertIndex + 1;
                    listView.translateDp = -150;
                    ChannelUtils.setAnimEnabled(false);
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new RecordItemClickListener(this, listView), 600L);
                }

                // Runs whenever a list view exists, even when no match was found and nothing was
                // inserted.
                host.refreshList();
            }
        }
    }
}
