/*
 * Base converter that decodes response bytes with the platform default charset and returns null
 * when the text is empty. Otherwise it passes the original bytes to the subclass's parseBody, even
 * when the text is not valid JSON.
 */
package com.uc.infoflow.business.audios.model.network.bean;

import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBytesConverter implements BytesConverter {
    public abstract Object parseBody(byte[] bArr);

    @Override
    public Object convert(byte[] bArr, int i) {
        String str = new String(bArr);
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        try {
            new JSONObject(str).optInt("error_no");
        } catch (JSONException e) {
        }
        return parseBody(bArr);
    }
}
