/*
 * Replays the reparse items of a FLV request one by one over HTTP, then resubmits the request to
 * VideoRequestManager. advance copies the request and starts at item zero. sendRequest issues a
 * GET for the item at mIndex, and VpsHttpEventListener stores the reply in that item, increments
 * mIndex and calls sendRequest again. Once mIndex passes the last item, the request is marked
 * READY and its reparse count is incremented, and buildRequestBytes includes the filled items in
 * the next request body.
 */
package com.uc.infoflow.business.vps;

import com.uc.base.net.AsyncHttpClient;
import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.IRequest;
import com.uc.infoflow.business.media.mediaplayer.IDataRequester;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.FlvRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.RequestInfo.RequestStatus;
import com.uc.infoflow.business.media.myvideo.VideoRequestManager;
import com.uc.infoflow.business.vps.proto.VpsKeyValue;
import com.uc.infoflow.business.vps.proto.VpsResponseItem;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

public final class VpsRequestLoader {
    private IHttpEventListener mListener;
    private IDataRequester mRequester;
    /**
     * Package-visible, like mIndex, so the listener can read the items and move the cursor.
     */
    FlvRequestInfo mInfo = null;
    int mIndex;

    public VpsRequestLoader(FlvRequestInfo request, IDataRequester requester) {
        this.mInfo = request;
        this.mIndex = 0;
        this.mRequester = requester;
        this.mListener = new VpsHttpEventListener(this);
    }

    final void sendRequest() {
        FlvRequestInfo info = mInfo;
        ArrayList reqList = (ArrayList) info.reparseItems;
        if (mIndex >= reqList.size()) {
            info.requestStatus = RequestStatus.READY;
            // parseResponse compares this counter with reparse_maxcount, so each completed round
            // brings the request closer to the 101 failure.
            info.reparseCount = info.reparseCount + 1;
            VideoRequestManager.getInstance().request(info, mRequester);
            return;
        }
        VpsResponseItem resItem = ((VpsResponseItem) reqList.get(mIndex));
        String url = resItem.url == null ? null : resItem.url.toString();
        if (!StringUtils.isEmpty(url)) {
            AsyncHttpClient msgBuilder = new AsyncHttpClient(mListener);
            msgBuilder.setConnectionTimeout(3000);
            IRequest request = msgBuilder.createRequest(url);
            request.setMethod("GET");
            request.setAcceptEncoding("gzip");
            ArrayList headerList = resItem.headers;
            for (int headIdx = 0; headIdx < headerList.size(); headIdx++) {
                request.addHeader(((VpsKeyValue) headerList.get(headIdx)).getKey(), ((VpsKeyValue) headerList.get(headIdx)).getValue());
            }
            ArrayList cookieList = resItem.cookies;
            // Cookies are joined as key=value; pairs: (a,1),(b,2) gives a=1;b=2;. With no cookies,
            // an empty Cookie header is still added.
            StringBuffer cookie1 = new StringBuffer();
            for (int cookieIdx = 0; cookieIdx < cookieList.size(); cookieIdx++) {
                cookie1.append(((VpsKeyValue) cookieList.get(cookieIdx)).getKey()).append('=').append(((VpsKeyValue) cookieList.get(cookieIdx)).getValue()).append(';');
            }
            request.addHeader("Cookie", cookie1.toString());
            msgBuilder.sendAsync(request);
        }
    }

    public final void advance() {
        if (mInfo == null || mInfo.reparseItems == null || ((ArrayList) mInfo.reparseItems).size() <= 0) {
            return;
        }
        // If the copy fails, mInfo becomes null and no request is sent.
        mInfo = mInfo.copyInfo();
        if (mInfo != null) {
            // The cursor restarts at zero for the copied request's items.
            mIndex = 0;
            sendRequest();
        }
    }
}
