// Stand-in for the support library copy (android.lite.support): the task (under its short name) that
// answers a permission request before API 23, where permissions are granted at install: it reports each
// permission's state to the activity.
package android.lite.support.v4.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public final class v implements Runnable {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public v(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
