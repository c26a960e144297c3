// Stand-in for the geofencing client, under the name its service connection uses: holds the bound
// service and the handler told when it connects.
package com.xiaomi.metoknlp.geofencing;

import android.os.Handler;

public class SelectionAnimListener {
    ServiceHelper binderProxy;
    Handler handler;

    public SelectionAnimListener(Handler handler) {
        this.handler = handler;
    }
}
