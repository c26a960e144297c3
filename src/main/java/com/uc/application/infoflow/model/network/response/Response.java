/*
 * Shape of a parsed response: a top-level status and message, a meta status block, and an items
 * block whose articles list starts empty. The nested blocks are inner classes built through
 * package-private byte constructors, so each Response gets its own fresh instances. The meta
 * status starts at 0.
 */
package com.uc.application.infoflow.model.network.response;

import java.util.ArrayList;

public final class Response {
    public String message;
    public ResponseStatus meta = new ResponseStatus((byte) 0);
    public ResponseItems items = new ResponseItems((byte) 0);
    public int status;

    public final class ResponseItems {
        public ArrayList articles = new ArrayList();

        private ResponseItems() {
        }

        ResponseItems(byte b) {
            this();
        }
    }

    public final class ResponseStatus {
        public String message;
        public int status = 0;

        private ResponseStatus() {
        }

        ResponseStatus(byte b) {
            this();
        }
    }
}
