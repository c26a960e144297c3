/*
 * Shared constants for the free-flow feature. They cover Bundle keys, carrier type codes,
 * order-state codes, free-flow state codes, switch values and default URLs and hosts, with nested
 * groups for the two carriers that have their own codes. Several code sets reuse the same small
 * integers for different meanings, so a value is only meaningful together with the set it came
 * from.
 */
package com.uc.infoflow.business.freeflow;

public interface FreeFlowConstDef {
    /**
     * Bundle keys are fixed opaque strings. The sender and the receiver must both use these
     * constants for the values to match.
     */
    public static final String BUNDLE_KEY_CARRIER_TYPE = "9CAE8425025C11DE1076308B6E01DF07";
    public static final String BUNDLE_KEY_CURRENT_CARRIER_TYPE = "F16BE57B3A196C4CFC315D8F577BEAF0";
    public static final String BUNDLE_KEY_IMEI = "6656EB2DDC522D8A8F7EAB4029C5C019";
    public static final String BUNDLE_KEY_IMSI = "EFA113B7727D2F886E68129C250F6B07";
    public static final String BUNDLE_KEY_ORDER_STATE = "6970317FC974E52B7A46A661E2984F21";
    public static final String BUNDLE_KEY_PHONENUM = "F8168FFD8080478BBFFE139E1D00CE99";
    public static final String BUNDLE_KEY_SUPPORT_PACKAGE = "B570443DF71BF6AAD7F5DD9A52EDF4A4";
    public static final String BUNDLE_KEY_URL = "198B8E2C6427FDAB2F69852B8DACCD8D";
    /**
     * These are the values FreeFlowHostConfig.getCarrierType returns. OrderStateCallback compares
     * against 2 and 3 to choose which controller to ask.
     */
    public static final int CARRIER_TYPE_MOBILE = 1;
    public static final int CARRIER_TYPE_TELECOM = 3;
    public static final int CARRIER_TYPE_UNICOM = 2;
    public static final int CARRIER_TYPE_UNKNOWN = 0;
    /**
     * The common order states use -1, 0 and 2, the same numbers as TelecomConstDef, while
     * UnicomConstDef uses 0 to 3 with different meanings.
     */
    public static final int COMMON_ORDER_STATE_NO_SUBSCRIBE = -1;
    public static final int COMMON_ORDER_STATE_SUBSCRIBED = 0;
    public static final int COMMON_ORDER_STATE_UNSUBSCRIBED = 2;
    public static final String DEFAULT_FREE_FLOW_ORDER_URL = "http://transfer.example/webview/freeflow?app=YOUR_APP_NAME&uc_biz_str=S:custom|K:true";
    public static final String DEFAULT_FREE_FLOW_TRANSFER_HOST = "transfer.example";
    public static final boolean ENABLE_GUIDE = false;
    /**
     * These differ from the carrier types. Unicom is 1 here but 2 as a carrier type, so one must
     * not be passed where the other is expected.
     */
    public static final int FREE_FLOW_STATE_NO = 0;
    public static final int FREE_FLOW_STATE_TELECOM = 2;
    public static final int FREE_FLOW_STATE_UNICOM = 1;
    public static final int FREE_FLOW_STATE_UNKNOWN = -1;
    /**
     * Params key 0, the key under which the order state is passed to callbacks.
     */
    public static final int PARAM_KEY_ORDER_STATE = 0;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_SOFT_OFF = 2;

    public interface UnicomConstDef {
        public static final String COOKIE_KEY_UNICOM_PHONE_NUM = "unicom_phonenum";
        public static final String COOKIE_KEY_UNICOM_STATE = "unicom_state";
        public static final String DEFAULT_FREE_FLOW_UNICOM_ORDER_URL = "http://freeflow.example?channelId=GZFS";
        public static final String DEFAULT_FREE_FLOW_UNICOM_RETRIVE_ORDER_STATE_PATH = "/webapp/shortvideo/10010/isbuy/";
        public static final String DEFAULT_FREE_FLOW_UNICOM_RETRIVE_SERVER_HOST_LIST_PATH = "/proxy_address/multiple/";
        public static final String DEFAULT_FREE_FLOW_UNICOM_SERVER_HOST = "freeflow.example";
        /**
         * Unlike the common codes, 0 here means no subscription and 1 means subscribed.
         * ORDER_STATE_TRIAL (3) has no counterpart in the common set.
         */
        public static final int ORDER_STATE_NO_SUBSCRIBE = 0;
        public static final int ORDER_STATE_SUBSCRIBED = 1;
        public static final int ORDER_STATE_TRIAL = 3;
        public static final int ORDER_STATE_UNSUBSCRIBED = 2;
        /**
         * Params key 1, the slot next to PARAM_KEY_ORDER_STATE (0).
         */
        public static final int PARAM_KEY_SERVER_HOST_MAP = 1;
    }

    public interface TelecomConstDef {
        public static final String BUNDLE_KEY_PROXY = "ED5D67E947F14F22A33DCE8AF82DF717";
        public static final String BUNDLE_KEY_PROXY_HEADER_LIST = "720E5B8F442A7AEF8DA5A7DFA7E07703";
        public static final int ORDER_STATE_NO_SUBSCRIBE = -1;
        public static final int ORDER_STATE_SUBSCRIBED = 0;
        public static final int ORDER_STATE_UNSUBSCRIBED = 2;
    }
}
