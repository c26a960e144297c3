// Stand-in for the web view core: its location service.
package com.uc.webview.export.extension;

import android.location.LocationListener;

public interface ILocationManager {
    void removeUpdates(LocationListener listener);
}
