/*
 * Runs Android runtime-permission requests through one lazily created shared instance.
 * requestPermissions stores the caller's IPermissionsResult, then reports success at once below
 * API 23 or when every permission is already held; otherwise it asks the activity for the
 * permissions under a fixed request code. The dialog field and cancelDialog share one AlertDialog
 * slot on that instance.
 */
package com.uc.Permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.lite.support.annotation.NonNull;
import android.lite.support.v4.app.ActivityCompat;
import android.lite.support.v4.app.ActivityCompatApi23;
import android.lite.support.v4.app.v;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsUtils {
    private static PermissionsUtils instance;
    /**
     * Set to 100 in the constructor, so every request from this class carries that same code.
     */
    private final int requestCode;
    public static final String[] requiredPermissions;
    public static boolean requesting;
    public IPermissionsResult resultCallback;
    public AlertDialog dialog;

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }

    /**
     * Cancels the dialog and clears the field, so a second call with no new dialog does nothing.
     */
    static void cancelDialog(PermissionsUtils utils) {
        if (utils.dialog != null) {
            utils.dialog.cancel();
            utils.dialog = null;
        }
    }

    private PermissionsUtils() {
        this.requestCode = 100;
    }

    /**
     * Creates the instance on the first call; later calls return that same object, so the callback
     * and dialog fields are shared by all callers.
     */
    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public final void requestPermissions(Activity context, String[] perms, @NonNull IPermissionsResult resultCallback) {
        this.resultCallback = resultCallback;
        // Below API 23 permissions are granted at install time, so the callback passes immediately
        // without any check.
        if (Build.VERSION.SDK_INT < 23) {
            resultCallback.passPermissions();
            return;
        }
        List arrayList = new ArrayList();
        // Each requested permission is checked.
        for (int i = 0; i < perms.length; i++) {
            String permission = perms[i];
            if (permission == null) {
                throw new IllegalArgumentException("permission is null");
            }
            // A non-zero result means not PERMISSION_GRANTED (0); for example, two perms with one
            // not yet granted leave one entry in the list, which triggers a request.
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                arrayList.add(perms[i]);
            }
        }
        if (arrayList.size() > 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context instanceof ActivityCompatApi23.RequestPermissionsRequestCodeValidator) {
                    ActivityCompatApi23.RequestPermissionsRequestCodeValidator requestValidator = (ActivityCompatApi23.RequestPermissionsRequestCodeValidator) context;
                    requestValidator.validateRequestPermissionsRequestCode(requestCode);
                }
                context.requestPermissions(perms, requestCode);
            } else if (context instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                new Handler(Looper.getMainLooper()).post(new v(perms, context, requestCode));
            }
        } else {
            resultCallback.passPermissions();
        }
    }

    static {
        requiredPermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE"};
        requesting = false;
    }
}
