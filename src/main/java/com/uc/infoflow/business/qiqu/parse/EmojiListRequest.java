/*
 * A non-POST request for the emoji list. Its URL comes from the emoji_list_url param, gets signing
 * parameters appended, is expanded by generateUcParamFromUrl, and has spaces encoded as %20.
 */
package com.uc.infoflow.business.qiqu.parse;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.AbstractBusinessRequest;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.base.UcParamSigner;

public final class EmojiListRequest extends AbstractBusinessRequest {
    public EmojiListRequest() {
        setRequestUrl(UcParamUtil.generateUcParamFromUrl(UcParamSigner.appendParams(UcParamService.getInstance().getUcParam("emoji_list_url"))).replace(" ", "%20"));
        setPostMethod(false);
    }

    @Override
    public final byte[] serialize() {
        return null;
    }
}
