/*
 * Collects the replies of one round of parallel DEFAULT and GUANGZHOU mix requests into the shared
 * InfoFlowMixArticleRequest, and acts only when responseCount, which counts results and errors
 * alike, reaches expectedCount. Each reply is stored by request type. The last reply picks the
 * outcome: a GUANGZHOU request with a GUANGZHOU result uses that result alone; otherwise the
 * DEFAULT result is used, with any GUANGZHOU data merged into it. The chosen result goes to the
 * wrapped callback with an extra, or else a DEFAULT error goes there; reset() is then called on
 * the shared request, and a reply that never arrives leaves the round unfinished.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest.RequestCallback;
import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest.RequstType;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import java.util.Map;

import org.json.JSONObject;

final class MixRequestCallback extends RequestCallback {
    final RequestCallback callback;
    final int expectedCount;
    final RequstType requestType;
    final InfoFlowMixArticleRequest request;

    MixRequestCallback(InfoFlowMixArticleRequest infoFlowMixArticleRequest, int expectedCount, RequstType requstType, RequestCallback requestCallback) {
        super();
        this.request = infoFlowMixArticleRequest;
        this.expectedCount = expectedCount;
        this.requestType = requstType;
        this.callback = requestCallback;
    }

    @Override
    public final void onResult(ResponsePayload responsePayload, RequstType requstType) {
        super.onResult(responsePayload, requstType);
        InfoFlowMixArticleRequest infoFlowMixArticleRequest = this.request;
        new StringBuilder("Response by ").append(requstType).append(" cost ").append(System.currentTimeMillis() - infoFlowMixArticleRequest.startTime);
        ChannelArticleResult result = ArticleJsonParser.parseChannelArticles((JSONObject) responsePayload.data, true);
        result.requestType = requstType;
        // Results and extras are keyed by request type, so a second reply of the same type
        // replaces the first yet still counts toward expectedCount.
        infoFlowMixArticleRequest.results.put(requstType, result);
        infoFlowMixArticleRequest.extras.put(requstType, responsePayload.extra);
        // markGuangzhouItems runs on every stored result, DEFAULT ones included, with the reply's
        // type passed in.
        InfoFlowMixArticleRequest.markGuangzhouItems(result, requstType);
        // Example: with expectedCount 2 the first reply only stores itself, and the second, result
        // or error, triggers the selection and callback.
        if (++infoFlowMixArticleRequest.responseCount == this.expectedCount) {
            ChannelArticleResult channelArticleResult = null;
            ChannelArticleResult guangzhouResult = (ChannelArticleResult) infoFlowMixArticleRequest.results.get(RequstType.GUANGZHOU);
            if (this.requestType == RequstType.GUANGZHOU && guangzhouResult != null) {
                channelArticleResult = guangzhouResult;
            } else {
                ChannelArticleResult defaultResult = (ChannelArticleResult) infoFlowMixArticleRequest.results.get(RequstType.DEFAULT);
                // A missing DEFAULT result leaves channelArticleResult null, which routes to the
                // error branch below.
                if (defaultResult == null) {
                    channelArticleResult = defaultResult;
                } else if (guangzhouResult != null) {
                    // merge the GUANGZHOU package data into the default data
                    ArticleListBean mainData = defaultResult.data;
                    ArticleListBean packageData = guangzhouResult.data;
                    new StringBuilder("mainData:").append(mainData.getArticles().size()).append(" packageData:").append(packageData.getArticles().size());
                    // Ads are gathered from both data sets before anything is merged, then placed
                    // by moveAdToPosition once all maps are merged.
                    Map collectAds = InfoFlowMixArticleRequest.collectAds(mainData, packageData);
                    // Every merge writes into mainData, the DEFAULT result's own data, so
                    // defaultResult changes in place, and the assignment after the merge stores
                    // the same object back.
                    InfoFlowMixArticleRequest.addAllAbsent(mainData.items, packageData.items, 0);
                    InfoFlowMixArticleRequest.addAllAbsent(mainData.extraItems, packageData.extraItems, 0);
                    InfoFlowMixArticleRequest.addAllAbsent(mainData.removedIds, packageData.removedIds, -1);
                    InfoFlowMixArticleRequest.putAllMap(mainData.getArticles(), packageData.getArticles());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getSpecials(), packageData.getSpecials());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getTopics(), packageData.getTopics());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getVideos(), packageData.getVideos());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getLives(), packageData.getLives());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getAds(), packageData.getAds());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getBanners(), packageData.getBanners());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getNotices(), packageData.getNotices());
                    InfoFlowMixArticleRequest.putAllMap(mainData.getWidgets(), packageData.getWidgets());
                    InfoFlowMixArticleRequest.moveAdToPosition(collectAds, mainData);
                    new StringBuilder("all article:").append(mainData.getArticles().size()).append(" all item:").append(mainData.items.size());
                    defaultResult.data = mainData;
                }
                channelArticleResult = defaultResult;
            }
            if (channelArticleResult != null) {
                // A GUANGZHOU request always gets GUANGZHOU's extra, even when it fell back to the
                // DEFAULT result; any other request gets DEFAULT's.
                this.callback.onChannelResult(channelArticleResult, this.requestType == RequstType.GUANGZHOU ? infoFlowMixArticleRequest.extras.get(RequstType.GUANGZHOU) : infoFlowMixArticleRequest.extras.get(RequstType.DEFAULT));
            } else {
                this.callback.onErrorResponse((ResponseError) infoFlowMixArticleRequest.errors.get(RequstType.DEFAULT));
            }
            infoFlowMixArticleRequest.reset();
        }
    }

    @Override
    public final void onError(ResponseError responseError, RequstType requstType) {
        super.onError(responseError, requstType);
        InfoFlowMixArticleRequest infoFlowMixArticleRequest = this.request;
        // Errors are stored by type and share responseCount with results, so a failed request
        // still completes the round.
        infoFlowMixArticleRequest.errors.put(requstType, responseError);
        if (++infoFlowMixArticleRequest.responseCount == this.expectedCount) {
            ResponseError defaultError = (ResponseError) infoFlowMixArticleRequest.errors.get(RequstType.DEFAULT);
            ChannelArticleResult channelArticleResult = (ChannelArticleResult) infoFlowMixArticleRequest.results.get(RequstType.DEFAULT);
            ChannelArticleResult guangzhouResult = (ChannelArticleResult) infoFlowMixArticleRequest.results.get(RequstType.GUANGZHOU);
            // A GUANGZHOU request with a GUANGZHOU result uses it alone, as in onResult.
            // A DEFAULT error takes priority over a DEFAULT result that arrived earlier in the
            // round.
            if (this.requestType == RequstType.GUANGZHOU && guangzhouResult != null) {
                this.callback.onChannelResult(guangzhouResult, infoFlowMixArticleRequest.extras.get(RequstType.GUANGZHOU));
            } else if (defaultError != null) {
                this.callback.onErrorResponse(defaultError);
            } else if (channelArticleResult != null) {
                this.callback.onChannelResult(channelArticleResult, infoFlowMixArticleRequest.extras.get(RequstType.DEFAULT));
            }
            // If nothing matches, for example a round of one GUANGZHOU request that fails, no
            // callback fires, but reset() still runs.
            infoFlowMixArticleRequest.reset();
        }
    }
}
