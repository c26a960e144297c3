// Stand-in for the media player core's preloader: where it hands its statistics.
package com.uc.apollo.preload;

import java.util.HashMap;

public interface StatisticUploadListener {
    boolean onUpload(HashMap data);
}
