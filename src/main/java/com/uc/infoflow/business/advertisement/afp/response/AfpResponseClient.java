/*
 * Runs one AFP ad request and hands the outcome to an IAdOnResponse on the looper of the thread
 * that created the client. request looks up the slot's AdTypeInfo, builds an AFPRequest from its
 * count, checks the aid and posts the encoded query. AfpHttpListener feeds results back through
 * postResult, which forwards only the first one to ResultHandler. The handler parses the bytes as
 * JSON into an AfpResponse, tags it with the slot key, calls onSuccess or onFail, and then clears
 * the listener so it is called at most once.
 */
package com.uc.infoflow.business.advertisement.afp.response;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.infoflow.business.advertisement.base.response.AdResponse;
import com.uc.infoflow.business.advertisement.base.response.IAdOnResponse;
import com.uc.infoflow.business.advertisement.base.response.IAdPlatformClient;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.http.AdHttp;
import com.uc.infoflow.business.advertisement.AdRegistry;
import com.uc.util.base.json.JsonHelper;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;

public final class AfpResponseClient implements IAdPlatformClient {
    private IAdOnResponse responseListener;
    /**
     * Bound to the creating thread's looper, so listener callbacks run on that thread.
     */
    private Handler mHandler = new ResultHandler(Looper.myLooper());
    private String slotKey;
    private AFPRequest afpRequest;

    final class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // what 0 carries the raw body bytes and what 1 carries an AdError; arg1 is the HTTP
            // status in both cases.
            switch (msg.what) {
                case 0:
                    if (AfpResponseClient.this.responseListener != null) {
                        // A body that is not valid AfpResponse JSON parses to null and ends in
                        // onFail with JSON_BYTES_PARSE_FAILURE.
                        AdResponse response = AfpResponseClient.parseResponse((byte[]) msg.obj);
                        if (response != null) {
                            response.adKey = AfpResponseClient.this.slotKey;
                            AfpResponseClient.this.responseListener.onSuccess(response, msg.arg1);
                        } else if (msg.obj instanceof AdError) {
                            AfpResponseClient.this.responseListener.onFail((AdError) msg.obj, msg.arg1);
                        } else {
                            AfpResponseClient.this.responseListener.onFail(AdError.JSON_BYTES_PARSE_FAILURE, msg.arg1);
                        }
                        // Clearing the listener stops any later message from reporting a second
                        // outcome.
                        AfpResponseClient.this.responseListener = null;
                        return;
                    }
                    return;
                case 1:
                    if (AfpResponseClient.this.responseListener != null) {
                        AfpResponseClient.this.responseListener.onFail((AdError) msg.obj, msg.arg1);
                        AfpResponseClient.this.responseListener = null;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void request(String slotKey, AdLoadConfig loadConfig, IAdOnResponse response) {
        // An empty slotKey or an unregistered slot returns without ever calling the listener.
        if (!TextUtils.isEmpty(slotKey)) {
            AdTypeInfo typeInfo = AdRegistry.AdTypeRegistry.INSTANCE.getModel(slotKey);
            if (typeInfo != null) {
                // typeInfo.count is used as the ad id, so a count of 0 selects the splash position
                // id.
                this.afpRequest = new AFPRequest(typeInfo.count);
                this.responseListener = response;
                this.slotKey = slotKey;
                String url = AFPRequest.getRequestUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // An empty aid is reported as AD_LOAD_PARAMETER_INVALID with status -1 instead of
                // being sent.
                if ((StringUtils.isEmpty(this.afpRequest.mAid) ? 0 : 1) == 0) {
                    postResult(1, AdError.AD_LOAD_PARAMETER_INVALID, -1, true);
                    return;
                }
                AdHttp.post(url, AFPRequest.getHeaders(), this.afpRequest.buildQueryBytes(), new AfpHttpListener(this));
            }
        }
    }

    // Delivers only the first result; the handler is dropped afterwards
    final void postResult(int msgType, Object msg, int statusCode, boolean isFromCache) {
        if (this.mHandler != null) {
            Message reMsg = Message.obtain();
            reMsg.what = msgType;
            reMsg.arg1 = statusCode;
            reMsg.obj = msg;
            this.mHandler.sendMessage(reMsg);
            // Once this is null, later results are dropped, including those of a second request on
            // the same instance.
            this.mHandler = null;
        }
    }

    private static AfpResponse parseResponse(byte[] rawData) {
        AfpResponse response = null;
        if (!(rawData == null || rawData.length <= 0)) {
            String data;
            try {
                // Decodes as UTF-8 and falls back to the platform default charset.
                data = new String(rawData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                data = new String(rawData);
            }
            try {
                // Any exception during parsing leaves response null, which the handler treats as a
                // parse failure.
                response = (AfpResponse) JsonHelper.toObject(data, AfpResponse.class);
            } catch (Exception e2) {
            }
        }
        return response;
    }
}
