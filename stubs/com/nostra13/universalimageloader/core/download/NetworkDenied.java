// Stand-in for the image loader build the app was made with: its display option "never load from the
// network" (images come from the caches only), which the served Universal Image Loader 1.9.5 lacks. The
// option is given to the downloader as its extra (DisplayImageOptions.Builder.extraForDownloader(EXTRA)),
// and the downloader refuses the network for it.
package com.nostra13.universalimageloader.core.download;

import java.io.IOException;

public final class NetworkDenied {
    public static final Object EXTRA = new NetworkDenied();

    private NetworkDenied() {
    }

    public static void check(Object extraForDownloader) throws IOException {
        if (extraForDownloader == EXTRA) {
            throw new IOException("network downloads are denied for this image");
        }
    }
}
