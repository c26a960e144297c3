/*
 * Fetches network images for the image loader through the app's SyncHttpClient. It first passes
 * the loader's extra to NetworkDenied.check, then encodes the URL and sends a GET with the
 * inherited connect and read timeouts. If no response comes back, it falls back to the base
 * downloader. When the extra is a HashMap, it stores the content length under "length". When the
 * body stream is null, it logs a download-error stat event with the status code and message.
 */
package com.uc.base.imageloader;

import android.content.Context;
import android.net.Uri;

import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;
import com.uc.infoflow.base.stat.InfoflowTrafficReporter;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class HttpImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    public HttpImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected final InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        com.nostra13.universalimageloader.core.download.NetworkDenied.check(extra);
        // Uri.encode leaves the listed characters untouched, so existing %XX escapes and URL
        // separators survive while spaces and non-ASCII characters get percent-encoded.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%;[]$");
        SyncHttpClient syncHttpClient = new SyncHttpClient();
        IRequest request = syncHttpClient.createRequest(encodedUrl);
        request.setMethod("GET");
        syncHttpClient.setConnectionTimeout(this.connectTimeout);
        syncHttpClient.setSocketTimeout(this.readTimeout);
        IResponse response = syncHttpClient.executeSync(request);
        if (response == null) {
            // A null response retries the same URI through the base class's own connection path.
            return super.getStreamFromNetwork(imageUri, extra);
        }
        // The long content length is narrowed to int before it goes into the caller's map.
        if (extra instanceof HashMap) {
            ((HashMap) extra).put("length", new Long(response.getContentLength()).intValue());
        }
        if (response.readResponse() == null) {
            InfoflowTrafficReporter.TrafficReporterHolder.getInstance();
            int statusCode = response.getStatusCode();
            String statusMessage = response.getStatusMessage();
            WaEntry.statEv("infoflow",
                    new WaEventBuilder().put("ev_ct", "yf_tech").put("ev_ac", "img_download_error").put("url", imageUri)
                    .put("status_code", String.valueOf(statusCode)).put("status_message", statusMessage).build(),
                    new String[0]);
        }
        // readResponse is called a second time here, and the result is wrapped in an 8 KB buffer.
        return new BufferedInputStream(response.readResponse(), 8192);
    }
}
