/*
 * Base type for the sign-in data of one platform. Subclasses supply the platform id, the client
 * credentials and the redirect address, and flatten their stored values into RequestParams for
 * saving. The base class keeps only an error counter, which the subclass writes out with the rest.
 * SinaPlatformData fills these in for platform 0 from AppKeys and from its own token, expiry and
 * uid fields, which stay null or 0 until their setters run.
 */
package com.uc.infoflow.business.share.export;

import com.uc.infoflow.AppKeys;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.send.RequestParams;

/**
 * The sign-in state the app keeps for one platform it shares to directly. Platform 0 is Sina
 * Weibo, the only one.
 */
public abstract class PlatformData {
    /**
     * Only the accessors below change or read this counter; the base class does nothing else with
     * it.
     */
    private int errorCount;

    public abstract int getPlatformId();

    public abstract String getClientId();

    public abstract String getClientSecret();

    /**
     * Where the platform's sign-in page sends the browser once the user has signed in.
     */
    public abstract String getRedirectUrl();

    /**
     * The values to keep, under the keys they are stored by.
     */
    public abstract RequestParams toRequestParams();

    public final int getErrorCount() {
        return errorCount;
    }

    public final void setErrorCount(int count) {
        errorCount = count;
    }

    /**
     * Maps a platform id to the string resource of its name. Any id other than 0 falls back to the
     * generic share title, so 3 gives share_title.
     */
    public static int getNameResId(int platformId) {
        switch (platformId) {
            case 0:
                return R.string.share_platform_sinaweibo;
            default:
                return R.string.share_title;
        }
    }

    public static final class SinaPlatformData extends PlatformData {
        private String accessToken;
        private long expiresTime;
        private String uid;

        public final void setAccessToken(String token) {
            accessToken = token;
        }

        public final void setExpiresTime(long time) {
            expiresTime = time;
        }

        public final void setUid(String id) {
            uid = id;
        }

        @Override
        public final int getPlatformId() {
            return 0;
        }

        @Override
        public final String getClientId() {
            // The client id and secret are fetched from AppKeys on each call, not stored in the
            // object.
            return AppKeys.getAltAppId();
        }

        @Override
        public final String getClientSecret() {
            return AppKeys.getAppSecret();
        }

        @Override
        public final String getRedirectUrl() {
            return "http://www.newsapp.example/";
        }

        /**
         * Stored under the keys SharePlatformDataModel.loadSinaData reads back.
         */
        @Override
        public final RequestParams toRequestParams() {
            RequestParams params = new RequestParams();
            // A token or uid that was never set is added as null. A writer that skips null values,
            // such as PlatformPrefsRunnable, then stores nothing under that key.
            params.add("sina_token", accessToken);
            // The expiry and the error count become decimal strings, so an unset expiry is saved
            // as "0".
            params.add("sina_expires", String.valueOf(expiresTime));
            params.add("sina_uid", uid);
            params.add("sina_error_time", String.valueOf(getErrorCount()));
            return params;
        }
    }
}
