/*
 * Declares a callback interface for a load that either fails or delivers article data along with a
 * flag saying whether more is available.
 */
package com.uc.infoflow.business.danmaku;

import com.uc.framework.html.model.ArticleData;

public final class DanmakuModel {
    protected interface IDanmakuResponseListener {
        void onFail();

        void onSuccess(ArticleData articleData, boolean hasMore);
    }
}
