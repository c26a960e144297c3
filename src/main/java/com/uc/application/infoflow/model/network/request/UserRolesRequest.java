/*
 * POSTs the user's role choices to user/role. The URL carries only the common parameters and the
 * app version. The body is a JSON object {"roles":[{name, is_chosen}]}, gzipped as UTF-8 and then
 * passed to NetworkEnvironment.encrypt. A null or empty role list gives a null body.
 */
package com.uc.application.infoflow.model.network.request;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.network.framework.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserRolesRequest extends BaseRequest {
    /**
     * A raw list of RoleItem entries; the body loop casts it.
     */
    private List roles;

    public static UserRolesRequest create(List roles, ApiParams apiParams, ResponseListener listener) {
        UserRolesRequest userRolesRequest = new UserRolesRequest(apiParams, listener);
        userRolesRequest.roles = roles;
        return userRolesRequest;
    }

    private UserRolesRequest(ApiParams apiParams, ResponseListener listener) {
        super(listener, apiParams);
    }

    @Override
    public final boolean matchesRequest(Object other) {
        if (!(other instanceof UserRolesRequest)) {
            return false;
        }
        UserRolesRequest userRolesRequest = (UserRolesRequest) other;
        // Two requests match when both role lists are null or the lists are equal.
        return this.roles == null ? userRolesRequest.roles == null : this.roles.equals(userRolesRequest.roles);
    }

    @Override
    public final boolean isRequestValid() {
        // Always valid; an empty role list still gives a null body later.
        return true;
    }

    @Override
    public final String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder(getHost());
        stringBuilder.append("user/role?").append(getCommonParams()).append("&uc_param_str=").append(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getAppVersion());
        return stringBuilder.toString();
    }

    @Override
    public final String getRequestMethod() {
        return "POST";
    }

    @Override
    public final byte[] getHttpRequestBody() {
        if (this.roles == null || this.roles.size() <= 0) {
            return null;
        }
        try {
            // Retries the body build when compression fails, at most once per role
            for (int i = 0; i < this.roles.size(); i++) {
                JSONArray jSONArray = new JSONArray();
                for (RoleItem roleItem : (List<RoleItem>) this.roles) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.putOpt("name", roleItem.name);
                    // putOpt skips a null value, so a role with no name is sent without a name
                    // key.
                    jSONObject.putOpt("is_chosen", roleItem.isChosen);
                    jSONArray.put(jSONObject);
                }
                JSONObject body = new JSONObject();
                body.put("roles", jSONArray);
                String bodyText = body.toString();
                if (TextUtils.isEmpty(bodyText)) {
                    return null;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gZIPOutputStream.write(bodyText.getBytes("utf-8"));
                    // Closing the stream writes the gzip trailer before the bytes are taken.
                    gZIPOutputStream.close();
                    NetworkConfig.NetworkConfigHolder.getInstance().getParameters();
                    return NetworkEnvironment.encrypt(byteArrayOutputStream.toByteArray());
                } catch (IOException e) {
                }
            }
            // Reached only after every attempt threw IOException; for example, with three roles,
            // three failed attempts end here.
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final JSONObject parseResponse(String response) {
        // Returns null for any response.
        return null;
    }
}
