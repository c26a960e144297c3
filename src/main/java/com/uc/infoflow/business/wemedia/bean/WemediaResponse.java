/*
 * Groups the parsed server answers as static nested beans inside a class that cannot be
 * instantiated. Each bean holds the raw list or the fields of one answer, and each paged list also
 * carries isWhole.
 */
package com.uc.infoflow.business.wemedia.bean;

import java.util.List;

/**
 * The parsed answers of the we-media server, one class per request kind. isWhole is 1 when the
 * list holds everything there is.
 */
public final class WemediaResponse {
    /**
     * Private, so the outer class serves only as a namespace.
     */
    private WemediaResponse() {
    }

    /** A we-media account's profile. */
    public static class WemediaInfo {
        public WemediaProfile profile;
        public String userId;
    }

    /** A page of a we-media's articles. */
    public static class ArticleList {
        /**
         * Raw lists: the element type is not checked, so readers cast each item themselves.
         */
        public List articles;
        public String userId;
        /**
         * Compare with 1; any other value means the list is not complete.
         */
        public int isWhole;
    }

    /** The accounts of a list request (WeMediaAccount). */
    public static class WemediaAccountList {
        public List accounts;
    }

    /** The result of a write request: the created id, or an error code and message. */
    public static class Result {
        public String id;
        public int code;
        public String message;
    }

    /** The asking user as the server knows them. */
    public static class UserInfo {
        public String userId;
        public int notify;
        public int userType;
    }

    /** A page of private messages (PrivateMessage). */
    public static class MessageList {
        public List messages;
        public String userId;
        public int isWhole;
    }

    /** The id of a sent private message. */
    public static class CreateResult {
        public String id;
        public String userId;
    }

    /** A page of message groups (MsgGroup). */
    public static class MsgFeed {
        public List groups;
        public String userId;
        public int isWhole;
    }

    /** A page of subscriptions with their latest message (SubscriptionInfo). */
    public static class MessageFeed {
        public List items;
        public String userId;
        public int isWhole;
    }
}
