// Stand-in for the media player core: a source played from an address, with its title and headers.
package com.uc.apollo.media.impl;

import android.net.Uri;

import java.util.Map;

public class DataSourceURI extends DataSource {
    public final Uri uri;
    public final Map<String, String> headers;
    public String title;

    public DataSourceURI(Uri uri, Map<String, String> headers, String title) {
        this.uri = uri;
        this.headers = headers;
        this.title = title;
    }
}
