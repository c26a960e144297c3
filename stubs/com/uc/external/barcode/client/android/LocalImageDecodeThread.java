// Stand-in for the barcode client: decodes a picked picture off the decode thread.
package com.uc.external.barcode.client.android;

import android.net.Uri;

final class LocalImageDecodeThread extends Thread {
    private final DecodeHandler handler;
    private final Uri uri;
    private final String path;

    LocalImageDecodeThread(DecodeHandler handler, Uri uri, String path) {
        super("LocalImageDecodeThread");
        this.handler = handler;
        this.uri = uri;
        this.path = path;
    }

    @Override
    public void run() {
        DecodeHandler.decodeLocalImage(handler, null, path);
    }
}
