/*
 * Keeps JavaScript callbacks for one registry and converts parameter values by encryption or
 * decryption. successCallbacks and failureCallbacks map a callback id to the callback that
 * WeexEventDispatcher invokes and then removes when a result arrives. transformParams walks a JSON
 * object and encrypts or decrypts each string value with EncryptHelper, using decryptValue for the
 * decrypt side.
 */
package com.uc.infoflow.business.weex;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.infoflow.base.jsinject.JSApiManager;
import com.uc.util.base.endecode.EndecodeUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeexCallbackRegistry extends JSApiManager {
    private static String charset;
    Map failureCallbacks = new HashMap();
    Map successCallbacks = new HashMap();
    int callbackCount = 0;
    int windowId;

    public WeexCallbackRegistry(int windowId) {
        this.windowId = windowId;
    }

    static String transformParams(JSONObject param, EncryptMethod method, JSONObject jSONObject) throws JSONException {
        String name;
        JSONObject result = new JSONObject();
        Iterator<String> names = jSONObject.keys();
        while (true) {
            if (!names.hasNext()) {
                break;
            }
            name = names.next();
            String data = jSONObject.getString(name);
            // A "type" of 1 in param selects encryption, and any other value selects decryption,
            // including a missing key, for which optInt gives 0. Keys are kept as they are, so
            // {"k":"v"} becomes {"k":<converted v>}.
            if (param.optInt("type") == 1) {
                result.put(name, EncryptHelper.encryptString(data, method));
            } else {
                result.put(name, decryptValue(data, method));
            }
        }
        return result.toString();
    }

    static String decryptValue(String value, EncryptMethod method) {
        String result = "";
        try {
            // The value is base64-decoded before it is decrypted, and the plain bytes are read as
            // utf-8. A null result or either caught exception leaves the empty string as the
            // return value.
            byte[] content = EncryptHelper.decryptBytes(EndecodeUtil.base64Decode(value), method);
            if (content != null) {
                String tempRst = new String(content, charset);
                if (tempRst != null) {
                    result = tempRst;
                }
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
        }
        return result;
    }

    static {
        charset = "utf-8";
    }
}
