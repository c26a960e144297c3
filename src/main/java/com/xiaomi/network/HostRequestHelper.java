/*
 * Fetches a URL through a RequestFetcher, trying the backup URLs supplied by HostManager's entry
 * for the URL's host and then the URL itself, until one answers with non-empty text. Each
 * attempt's elapsed time and estimated traffic are recorded on that entry, as a success by host
 * name or a failure by URL. HttpFetcher is a fetcher that adds the parameters to the query string
 * and fetches through NetworkHelper.
 */
package com.xiaomi.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.channel.commonutils.network.KeyValuePair;
import com.xiaomi.channel.commonutils.network.NetworkHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class HostRequestHelper {
    public static String fetchWithFallback(Context context, String url, List params, RequestFetcher fetcher) {
        // Returns null without trying anything when no network is available.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return null;
        }
        try {
            HostEntry entry;
            ArrayList arrayList = new ArrayList();
            HostManager instance = HostManager.getInstance();
            // An empty url throws IllegalArgumentException, which is not caught here; a malformed
            // url ends in the catch below and returns null.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("the url is empty");
            }
            String host = new URL(url).getHost();
            HostEntry hostEntry = instance.getEntry(host, true);
            if (hostEntry == null) {
                entry = hostEntry;
            } else {
                // The entry's backup list replaces the empty list; the original url is added at
                // the end only if absent, so it is tried last.
                arrayList = hostEntry.getBackupUrls(url);
                entry = hostEntry;
            }
            if (!arrayList.contains(url)) {
                arrayList.add(url);
            }
            Iterator it = arrayList.iterator();
            String response = null;
            while (it.hasNext()) {
                String candidateUrl = (String) it.next();
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    response = fetcher.fetch(context, candidateUrl, params);
                    // A null or empty response counts as a failure without an exception, and the
                    // loop moves on to the next URL.
                    if (TextUtils.isEmpty(response)) {
                        if (entry != null) {
                            entry.record(candidateUrl, System.currentTimeMillis() - currentTimeMillis, (long) estimateTraffic(fetcher, candidateUrl, params, response), null);
                        }
                    } else if (entry != null) {
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        int estimateTraffic = estimateTraffic(fetcher, candidateUrl, params, response);
                        try {
                            // A malformed candidate URL skips the success record but the response
                            // is still returned.
                            entry.recordSuccess(new URL(candidateUrl).getHost(), elapsed, (long) estimateTraffic);
                        } catch (MalformedURLException e) {
                        }
                        return response;
                    } else {
                        return response;
                    }
                } catch (IOException e2) {
                    if (entry != null) {
                        // An IOException is recorded with the URL and the loop continues to the
                        // next candidate.
                        entry.record(candidateUrl, System.currentTimeMillis() - currentTimeMillis, (long) estimateTraffic(fetcher, candidateUrl, params, response), e2);
                    }
                }
            }
            // Reached only when every candidate failed; response is then null or empty.
            return response;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    // Estimates the bytes of request and response, with overhead per 1448-byte segment.
    private static int estimateTraffic(RequestFetcher fetcher, String url, List params, String response) {
        int traffic;
        // Type 1 example: url length 30 and a 2000-byte response give (2000+243)/1448 = 1 segment,
        // 132 + 1080 = 1212 overhead, so 30 + 1212 + 2000 = 3242.
        if (fetcher.type == 1) {
            int length = url.length();
            int responseLength = utf8Length(response);
            traffic = length + ((responseLength + 243) / 1448 * 132 + 1080) + responseLength;
        } else if (fetcher.type == 2) {
            int paramsLength = 0;
            // A null params list counts as no parameters.
            for (KeyValuePair pair : params == null ? new ArrayList<KeyValuePair>() : (List<KeyValuePair>) params) {
                if (!TextUtils.isEmpty(pair.getKey())) {
                    paramsLength += pair.getKey().length();
                }
                if (!TextUtils.isEmpty(pair.getValue())) {
                    paramsLength += pair.getValue().length();
                }
            }
            // Parameter characters are doubled; e.g. 100 characters become 200, overhead
            // (200+200)/1448*132 + 1011 = 1011, so traffic is 1211 plus url length and response
            // bytes.
            paramsLength *= 2;
            int length = url.length();
            int responseLength = utf8Length(response);
            traffic = paramsLength + ((paramsLength + 200) / 1448 * 132 + 1011) + length + responseLength;
        } else {
            // Any other fetcher type gives -1, which callers still pass on as the traffic.
            traffic = -1;
        }
        return traffic;
    }

    /**
     * Counts UTF-8 bytes rather than characters; null or empty text counts as 0.
     */
    private static int utf8Length(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return text.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    public static final class HttpFetcher extends RequestFetcher {
        @Override
        public final String fetch(Context context, String url, List params) throws MalformedURLException {
            // With null params the url is fetched unchanged; otherwise each pair is appended as an
            // encoded query parameter.
            if (params == null) {
                return NetworkHelper.fetchString(context, new URL(url));
            }
            Uri.Builder buildUpon = Uri.parse(url).buildUpon();
            for (KeyValuePair pair : (List<KeyValuePair>) params) {
                buildUpon.appendQueryParameter(pair.getKey(), pair.getValue());
            }
            return NetworkHelper.fetchString(context, new URL(buildUpon.toString()));
        }
    }
}
