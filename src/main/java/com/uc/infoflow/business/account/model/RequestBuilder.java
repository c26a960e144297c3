package com.uc.infoflow.business.account.model;

import com.uc.base.data.core.ByteString;
import com.uc.business.account.AccountEntry;

public final class RequestBuilder {
    /**
     * Wraps the name (content) and the optional page url (image) as UTF-8 bytes; a null url stays
     * null, and content is not checked for null.
     */
    static AccountItem buildRequest(String content, String image) {
        AccountEntry request = new AccountEntry();
        request.name = ByteString.copyFromUtf8(content);
        request.url = image == null ? null : ByteString.copyFromUtf8(image);
        return new AccountItem(request);
    }
}
