/*
 * Base for fetchers that return response text for a URL and parameter list; type selects how
 * traffic is estimated.
 */
package com.xiaomi.network;

import android.content.Context;

import java.net.MalformedURLException;
import java.util.List;

public abstract class RequestFetcher {
    int type = 1;

    public abstract String fetch(Context context, String url, List params) throws MalformedURLException;
}
