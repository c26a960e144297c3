/*
 * Holds a parsed API answer: a status code that stays -1 until set, a message, and a payload with
 * its type and an extra count.
 */
package com.uc.application.infoflow.model.articlemodel.Response;

public final class ApiResult {
    public int mStatusCode = -1;
    public String message;
    public Payload payload;

    public static final class Payload {
        public int type;
        public Extra extra;

        public static final class Extra {
            public int count;

            public Extra() {
            }
        }

        public Payload() {
        }
    }

}
