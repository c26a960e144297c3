/*
 * Base for a share platform's send state: holds the platform id, which toString reports, and flags
 * for text, image and web page support.
 */
package com.uc.infoflow.business.share.send;

public abstract class SendState {
    private static int BUFFER_SIZE = 4096;
    protected int platformId;
    boolean supportsText;
    boolean supportsImage;
    boolean supportsWebPage;

    public final int getPlatformId() {
        return this.platformId;
    }

    public String toString() {
        return "platform id : " + this.platformId;
    }
}
