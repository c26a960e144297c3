/*
 * Runnable that parses a response whose data is a JSON object into related articles, then passes
 * them on to the forwarder's exposed listener.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import java.util.List;

import org.json.JSONObject;

final class ResponseDispatchTask implements Runnable {
    final ResponseForwarder owner;
    final ResponsePayload payload;

    ResponseDispatchTask(ResponseForwarder channelResponseHandler, ResponsePayload responsePayload) {
        this.owner = channelResponseHandler;
        this.payload = responsePayload;
    }

    @Override
    public final void run() {
        List articles = ArticleJsonParser.parseRelatedArticles((JSONObject) this.payload.data);
        // A new payload is built that holds only the parsed list; no other field of the incoming
        // payload is copied into it.
        ResponsePayload parsedPayload = new ResponsePayload();
        parsedPayload.data = articles;
        this.owner.exposedListener.onResponse(parsedPayload);
    }
}
