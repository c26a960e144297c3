/*
 * Names the integer keys under which we-media values go into Params; all but one are aliases of
 * WeMediaIds constants.
 */
package com.uc.infoflow.business.wemedia.base;

/**
 * Keys of the we-media values carried in Params besides the shared ParamKeys; their ids lie past
 * the shared ones so the two never meet.
 */
public final class WeMediaKeys {
    /**
     * The only key given a literal value here rather than one taken from WeMediaIds.
     */
    public static final int SUBSCRIPTION_INFO = 10001;
    // The we-media id, name, user info and follow state go under the page keys the we-media pages
    // use.
    public static final int WM_ID = WeMediaIds.ID_TYPE_15;
    public static final int WM_NAME = WeMediaIds.ID_TYPE_16;
    // The account a homepage's Recommend shares, as the homepage window puts it.
    public static final int WEMEDIA_INFO = WeMediaIds.KEY_MEDIA_ITEM;
    public static final int USER_INFO = WeMediaIds.ID_TYPE_21;
    public static final int IS_FOLLOWED = WeMediaIds.ID_TYPE_17;

    private WeMediaKeys() {
    }
}
