/*
 * Receives HTTP events for a VpsRequestLoader and writes each response into the reparse item at
 * the loader's current index. Error and body events then increment that index and call
 * sendRequest, so the loader fetches items one after another. Header events only append to the
 * current item and do not advance. Status, cancel and metrics events are ignored, and redirects
 * are refused.
 */
package com.uc.infoflow.business.vps;

import com.uc.base.data.core.ByteString;
import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.IHttpConnectionMetrics;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.FlvRequestInfo;
import com.uc.infoflow.business.vps.proto.VpsKeyValue;
import com.uc.infoflow.business.vps.proto.VpsResponseItem;

import java.util.ArrayList;

final class VpsHttpEventListener implements IHttpEventListener {
    final VpsRequestLoader mLoader;

    VpsHttpEventListener(VpsRequestLoader loader) {
        this.mLoader = loader;
    }

    @Override
    public final void onError(int error, String msg) {
        FlvRequestInfo info = mLoader.mInfo;
        ArrayList reqList = (ArrayList) info.reparseItems;
        // The bounds check only guards the write. The index still advances and sendRequest still
        // runs, so an out-of-range index ends the round.
        if (mLoader.mIndex < reqList.size()) {
            ((VpsResponseItem) reqList.get(mLoader.mIndex)).errorMessage = msg == null ? null : ByteString.copyFromUtf8(msg);
        }
        mLoader.mIndex = mLoader.mIndex + 1;
        mLoader.sendRequest();
    }

    @Override
    public final void onHeaderReceived(Headers headers) {
        FlvRequestInfo info = mLoader.mInfo;
        ArrayList reqList = (ArrayList) info.reparseItems;
        if (mLoader.mIndex < reqList.size()) {
            Headers.Header[] headerList = headers.getAllHeaders();
            // Each received header is appended as a key/value pair, so headers accumulate on the
            // item rather than replacing earlier ones.
            for (int i = 0; i < headerList.length; i++) {
                VpsResponseItem resItem = ((VpsResponseItem) reqList.get(mLoader.mIndex));
                VpsKeyValue headerItem = new VpsKeyValue();
                String name = headerList[i].name;
                headerItem.key = name == null ? null : ByteString.copyFromUtf8(name);
                String value = headerList[i].value;
                headerItem.value = value == null ? null : ByteString.copyFromUtf8(value);
                resItem.headers.add(headerItem);
            }
        }
    }

    @Override
    public final void onBodyReceived(byte[] content, int size) {
        FlvRequestInfo info = mLoader.mInfo;
        ArrayList reqList = (ArrayList) info.reparseItems;
        if (mLoader.mIndex < reqList.size()) {
            // Copies exactly size bytes out of content, so any bytes past size are not stored.
            byte[] body = new byte[size];
            System.arraycopy(content, 0, body, 0, size);
            ((VpsResponseItem) reqList.get(mLoader.mIndex)).content = body;
        }
        mLoader.mIndex = mLoader.mIndex + 1;
        mLoader.sendRequest();
    }

    @Override
    public final void onStatusMessage(String statusLine, int statusCode, String reasonPhrase) {
    }

    @Override
    public final void onRequestCancel() {
    }

    @Override
    public final void onMetrics(IHttpConnectionMetrics httpConnectionMetrics) {
    }

    @Override
    public final boolean onRedirect(String redirectUrl) {
        return false;
    }
}
