/*
 * Describes the outcome of one channel article load: its state, how it was requested, its cache
 * details and its page, plus the same values copied into a second set of fields. success builds an
 * OK answer and error a NET_ERROR one, and both go through the eight-argument constructor. That
 * constructor fills every field except mErrorCode, articles, hasMore and isFirst. mErrorCode stays
 * -1000 unless a NET_ERROR answer carries an error code.
 */
package com.uc.application.infoflow.model.articlemodel.Response;

import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;

import java.util.List;

public final class InfoFlowResponse {
    public int mErrorCode = -1000;
    public List articles;
    public boolean cacheable = true;
    public int cacheVersion = -1;
    public long cacheTime = 0;
    public int pageIndex;
    public boolean hasMore;
    public int page = 0;
    public StateCode stateCode;
    public ChannelMethodType methodType;
    public Object payload;
    /**
     * The same values under the names the controllers and statistics read: the count of articles
     * (pageIndex), the channel type (page), whether the answer came from the cache, the load time
     * and the state.
     */
    public int articleCount;
    public int loadCount;
    public int channelType;
    public boolean fromCache;
    public boolean isFirst;
    public long loadTime;
    /**
     * costTime gets cacheTime, the same value as loadTime, rather than a measured duration.
     */
    public long costTime;
    public StateCode state;

    public enum StateCode {
        NET_ERROR,
        OK
    }

    public InfoFlowResponse() {
    }

    /**
     * Reached only from error. It chains with pageIndex 0, so an error answer reports zero
     * articles. It then records errorCode only for NET_ERROR, so an OK state would keep -1000.
     */
    private InfoFlowResponse(StateCode stateCode, ChannelMethodType channelMethodType, boolean cacheable, int cacheVersion, long cacheTime, int page, int errorCode) {
        this(stateCode, channelMethodType, 0, cacheable, cacheVersion, cacheTime, page);
        if (StateCode.NET_ERROR == stateCode) {
            mErrorCode = errorCode;
        }
    }

    public InfoFlowResponse(StateCode stateCode, ChannelMethodType channelMethodType, int pageIndex, boolean cacheable, int cacheVersion, long cacheTime, int page) {
        // payload defaults to null on this path, which success uses.
        this(stateCode, channelMethodType, pageIndex, cacheable, cacheVersion, cacheTime, page, null);
    }

    public InfoFlowResponse(StateCode stateCode, ChannelMethodType channelMethodType, int pageIndex, boolean cacheable, int cacheVersion, long cacheTime, int page, Object payload) {
        this.stateCode = stateCode;
        methodType = channelMethodType;
        this.pageIndex = pageIndex;
        this.cacheable = cacheable;
        this.cacheVersion = cacheVersion;
        this.cacheTime = cacheTime;
        this.page = page;
        this.payload = payload;
        this.articleCount = pageIndex;
        this.loadCount = pageIndex;
        this.channelType = page;
        // fromCache is derived, not passed in: a cacheVersion of 3 gives true, while the default
        // -1 or 0 gives false.
        this.fromCache = cacheVersion > 0;
        this.loadTime = cacheTime;
        this.costTime = cacheTime;
        this.state = stateCode;
    }

    public static InfoFlowResponse success(ChannelMethodType methodType, int pageIndex, boolean cacheable, int cacheVersion, long cacheTime, int page) {
        return new InfoFlowResponse(StateCode.OK, methodType, pageIndex, cacheable, cacheVersion, cacheTime, page);
    }

    public static InfoFlowResponse error(ResponseError responseError, ChannelMethodType methodType, boolean cacheable, int cacheVersion, long cacheTime, int page) {
        // The error code is read from responseError, so responseError must not be null.
        return new InfoFlowResponse(StateCode.NET_ERROR, methodType, cacheable, cacheVersion, cacheTime, page, responseError.errorCode);
    }
}
