/*
 * Holds the settings of one channel article request and turns them into query parameters in the
 * ApiParams store. getObjectParams writes its fixed set of keys only on the first call, reading
 * the fields as they stand at that moment. The appendParam, addParamFragment and addExtraParam
 * methods write straight into the same store at any time. clone and copy make a shallow field
 * copy, and paramsBuilt is copied with the rest.
 */
package com.uc.application.infoflow.model.articlemodel.params;

import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest.RequstType;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.SpecialMethodType;

import java.util.Map;

public final class ChannelArticleRequestParam extends ApiParams implements Cloneable {
    public long channelId;
    public String requestTag = "";
    public FromCode fromCode = FromCode.NOMAL;
    public long fetchTime;
    public long lastRequestTime;
    public int pageNo = 0;
    public String recoId;
    public ChannelMethodType methodType = ChannelMethodType.NEW;
    public SpecialMethodType specialMethodType = SpecialMethodType.NEW;
    public int refreshMode = -1;
    public int flowType;
    public String cityName;
    public int contentRatio;
    public String userTag;
    public String scene;
    public String noOp;
    public String extra;
    public String tag;
    @Deprecated
    public int count;
    public long time;
    public boolean loadMore;
    public boolean autoRefresh;
    /**
     * Set once getObjectParams has written its keys; a copy made after that call carries it as
     * true.
     */
    private boolean paramsBuilt;
    public RequstType requestType = RequstType.DEFAULT;
    // The request's source (0 home, 2 video list, 9 single channel, 1003 special, 1004 flash): the
    // response carries it back as its channel type, by which the controller hands it to its window.
    public int channelType;
    public long parentChannelId = -1;
    public boolean unionFree;
    public boolean hasMore = true;
    public int fromCache = -1;
    public boolean isRefresh;
    public int refreshType;
    public int requestMode;
    public int windowType;
    public String extraType;
    public int tagType;
    public String tagName;
    public String tagValue;
    public int tagPage;
    public int tagSize;
    public String encodedLocation;
    public String encodedUserTag;
    public String extraParam;
    public boolean offline;
    public String appName;
    public String appKey;
    public boolean onlyStg;
    public boolean skipCache;

    /**
     * True for a refresh (newer articles), false for loading older ones.
     */
    public final boolean isRefresh() {
        // A NEW method counts as a refresh even when the isRefresh field is false.
        return this.isRefresh || this.methodType == ChannelMethodType.NEW;
    }

    /**
     * A first page or a refresh asks for a bigger page.
     */
    public final boolean isBigPage() {
        // Any method except HISTORY counts, so NEW and RENEW both ask for a big page.
        return this.methodType != ChannelMethodType.HISTORY;
    }

    public final void appendParam(String key, String value) {
        putObjectParam(key, value);
    }

    /**
     * The int is boxed before it is stored, so it reaches the store as an Integer.
     */
    public final void appendParam(String key, int value) {
        putObjectParam(key, Integer.valueOf(value));
    }

    public final void addParamFragment(String key, String value) {
        putObjectParam(key, value);
    }

    public final void addExtraParam(String key, String value) {
        putObjectParam(key, value);
    }

    public enum FromCode {
        NOMAL,
        TAG,
        SPECIALREQUEST
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public final boolean isNewMethod() {
        return methodType == ChannelMethodType.NEW;
    }

    @Override
    public final Map getObjectParams() {
        // Keys are written only once. Fields changed after the first call never reach the
        // parameters, and calling again returns the same store unchanged.
        if (!paramsBuilt) {
            String method;
            // HISTORY maps to his, RENEW to renew, and NEW or any other method to new.
            switch (methodType) {
                case HISTORY:
                    method = "his";
                    break;
                case RENEW:
                    method = "renew";
                    break;
                default:
                    method = "new";
                    break;
            }
            // Each key is stored with its trailing '=' as shown. Booleans are sent as 1 or 0.
            putObjectParam("method=", method);
            putObjectParam("auto=", autoRefresh ? 1 : 0);
            putObjectParam("city_name=", cityName);
            // count is always 10 here, whatever the deprecated count field holds.
            putObjectParam("count=", 10);
            putObjectParam("content_ratio=", contentRatio);
            putObjectParam("sc=", scene);
            putObjectParam("no_op=", noOp);
            putObjectParam("user_tag=", userTag);
            putObjectParam("_tm=", time);
            // A null recoId is sent as an empty string; other null strings are passed to
            // putObjectParam unchanged.
            putObjectParam("recoid=", recoId == null ? "" : recoId);
            putObjectParam("ftime=", fetchTime);
            // req_from carries channelType, which the response hands back to route the answer.
            putObjectParam("req_from=", channelType);
            putObjectParam("union_free=", unionFree ? 1 : 0);
            putObjectParam("location=", encodedLocation);
            putObjectParam("utag=", encodedUserTag);
            putObjectParam("extra=", extraParam);
            putObjectParam("extra_type=", extraType);
            putObjectParam("tag_type=", tagType);
            putObjectParam("tag_name=", tagName);
            putObjectParam("tag_value=", tagValue);
            putObjectParam("app_name=", appName);
            paramsBuilt = true;
        }
        return super.getObjectParams();
    }

    /**
     * This is a shallow copy through Object.clone. The class implements Cloneable, so the catch
     * should not be reached; if it were, the method would return null.
     */
    public final ChannelArticleRequestParam copy() {
        ChannelArticleRequestParam object = null;
        try {
            return (ChannelArticleRequestParam) super.clone();
        } catch (CloneNotSupportedException e) {
            return object;
        }
    }
}
