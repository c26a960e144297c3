package com.uc.infoflow.business.wemedia.base;

/**
 * Keys of the we-media values carried in Params besides the shared ParamKeys; their ids lie past
 * the shared ones so the two never meet.
 */
public final class WeMediaKeys {
    public static final int SUBSCRIPTION_INFO = 10001;
    public static final int WM_ID = 10002;
    public static final int WM_NAME = 10003;
    public static final int WEMEDIA_INFO = 10004;
    public static final int USER_INFO = 10005;
    public static final int IS_FOLLOWED = 10006;

    private WeMediaKeys() {
    }
}
