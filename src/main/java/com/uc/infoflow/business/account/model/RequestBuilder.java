package com.uc.infoflow.business.account.model;

import com.uc.base.data.core.ByteString;
import com.uc.business.data.BusinessRequestData;

public final class RequestBuilder {
    /**
     * Wraps the content and the optional image as UTF-8 bytes; a null image stays null, and
     * content is not checked for null.
     */
    static AccountItem buildRequest(String content, String image) {
        BusinessRequestData request = new BusinessRequestData();
        request.content = ByteString.copyFromUtf8(content);
        request.image = image == null ? null : ByteString.copyFromUtf8(image);
        return new AccountItem(request);
    }
}
