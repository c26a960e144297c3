/*
 * Holds one private message and keeps its text in three forms at once: plain, local-encoded and
 * server-encrypted. setContent takes any one form and rebuilds the other two from the plain text,
 * and getContent returns whichever form is asked for. The plain and local forms are private, so
 * they change only through setContent.
 */
package com.uc.infoflow.business.wemedia.bean;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.SystemHelper;

public final class PrivateMessage {
    private String content;
    public String type;
    public long createdTime;
    public String isWm;
    public String id;
    public long pos;
    public String wmId;
    public int status = 0;

    private String localContent;

    public String serverContent;

    // Stores the content in the given form and derives the other two forms from it
    public final void setContent(String content, ContentType type) {
        // A null type makes this switch throw NullPointerException.
        switch (type) {
            case NONE:
                this.content = content;
                this.localContent = SystemHelper.encodeLocal(content);
                this.serverContent = EncryptHelper.encrypt(this.content);
                break;
            case LOCAL:
                this.localContent = content;
                // Decoding must come first, because the server form is encrypted from the plain
                // text, not from the local one.
                this.content = SystemHelper.decodeLocal(content);
                this.serverContent = EncryptHelper.encrypt(this.content);
                break;
            case SERVER:
                this.serverContent = content;
                this.content = EncryptHelper.decrypt(content);
                this.localContent = SystemHelper.encodeLocal(this.content);
                break;
        }
    }

    public final String getContent(ContentType type) {
        switch (type) {
            case NONE:
                return content;
            case LOCAL:
                return localContent;
            case SERVER:
                return serverContent;
            default:
                return null;
        }
    }

    public final boolean isWemedia() {
        return "1".equals(isWm);
    }

    public static enum ContentType {
        NONE, LOCAL, SERVER
    }
}
