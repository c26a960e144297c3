/*
 * Turns a page's callback name into a script template with String.format, then fills the
 * template's ##RESULT## slot with a JSON object holding the login result. prepare takes a pattern
 * from the cloud parameters only if it contains %s, and otherwise falls back to the default.
 * Building the template and building the script are separate steps, so the template made for one
 * callback can be kept until the login result arrives.
 */
package com.uc.infoflow.business.account.service;

import com.uc.business.ParamUtil;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the script that hands a Taobao login result to the page that asked for it. The page names
 * its callback; the result replaces ##RESULT## in the call.
 */
public final class LoginJsHelper {
    private static final String DEFAULT_TEMPLATE = "javascript:%s('##RESULT##');";
    private static String sTemplate = DEFAULT_TEMPLATE;

    /**
     * Picks up the call pattern the cloud parameters deliver, if any.
     */
    public static void prepare() {
        String template = ParamUtil.getParam("taobao_login_js_template");
        sTemplate = (StringUtils.isNotEmpty(template) && template.contains("%s")) ? template : DEFAULT_TEMPLATE;
    }

    public static String getResultTemplate(String jsCallback) {
        if (StringUtils.isEmpty(jsCallback)) {
            return null;
        }
        // Example: with the default pattern, the callback onLogin gives
        // javascript:onLogin('##RESULT##');
        return String.format(sTemplate, jsCallback);
    }

    /**
     * Returns null when there is no token, which the caller reports as a failed login.
     */
    public static String buildLoginJs(String verificationCode, String resultTemplate, String token, String userId, String nick) {
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(resultTemplate)) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", verificationCode);
            result.put("token", token);
            // A missing userId or nick becomes an empty string, so both keys always appear.
            result.put("userId", userId == null ? "" : userId);
            result.put("nick", nick == null ? "" : nick);
        } catch (JSONException e) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again, and the JSON then fits inside the template's single
        // quotes.
        String value = result.toString().replace("\\", "\\\\").replace("'", "\\'");
        return StringUtils.replaceAll(resultTemplate, "##RESULT##", value);
    }
}
