/*
 * Maps an open request to an integer type and subtype, which are kept in two static fields that
 * the getters return. Each resolve overwrites both fields, so a getter reports the last resolved
 * request, or -1 before any call. A null request or the main action gives type 0, and unknown
 * actions give -1. subType stays -1 unless an openUrl request of type 61 carries subtype 1001 or
 * 1002.
 */
package com.uc.infoflow.base;

import android.text.TextUtils;

public final class OpenParamResolver {
    private static int resultSubType = -1;
    private static int resultType = -1;

    public static void resolve(OpenRequest openRequest) {
        int subType = -1;
        int type = 2;
        if (openRequest == null || TextUtils.equals(openRequest.action, "main")) {
            type = 0;
        } else if (TextUtils.equals(openRequest.action, "openUrl")) {
            // Example: action openUrl with type 61 and subType 1002 resolves to type 1 and subType
            // 502; any other subType leaves subType at -1.
            if (openRequest.type == 61) {
                type = 1;
                if (openRequest.subType == 1001) {
                    subType = 501;
                } else if (openRequest.subType == 1002) {
                    subType = 502;
                }
            } else if (openRequest.type != 63) {
                if (openRequest.type == 79) {
                    type = 3;
                } else {
                    type = -1;
                }
            }
        } else if (TextUtils.equals(openRequest.action, "openWeather")) {
            type = 3;
        } else if (!TextUtils.equals(openRequest.action, "third_main")) {
            if (TextUtils.equals(openRequest.action, "openAudio")) {
                type = 4;
            } else {
                type = -1;
            }
        }
        resultType = type;
        resultSubType = subType;
    }

    public static int getResultType() {
        return resultType;
    }

    public static int getResultSubType() {
        return resultSubType;
    }
}
