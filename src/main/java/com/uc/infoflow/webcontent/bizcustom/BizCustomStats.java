/*
 * Records comment results of custom business pages under the "usertab" category with ev_ct
 * "biz_custom". It has a private constructor and is used only through the static method.
 */
package com.uc.infoflow.webcontent.bizcustom;

import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Stats of the custom business pages.
 */
public final class BizCustomStats {

    private BizCustomStats() {
    }

    /**
     * A comment sent from a page: result "succ" or "fail", with the page's stat id and type.
     */
    public static void statCommentResult(String pageId, String pageType, String result, String message) {
        // A null page id, type or message is sent as an empty string. The result is put as given.
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "biz_custom").put("ev_ac", "comment_result")
                .put("page_id", pageId == null ? "" : pageId).put("page_type", pageType == null ? "" : pageType)
                .put("result", result).put("msg", message == null ? "" : message).finishBody(), new String[0]);
    }
}
