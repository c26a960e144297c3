// Stand-in for the device id SDK: told when the app's device id is known (event 1001).
package com.ut.device;

public interface AidCallback {
    void onAidEventChanged(int event, String aid);
}
