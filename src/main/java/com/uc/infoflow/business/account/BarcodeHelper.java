/*
 * Launches CaptureActivity for a barcode scan with an explicit Intent. The launch differs by
 * context type, since only an Activity can receive a result, and any other context gets a plain
 * start.
 */
package com.uc.infoflow.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc.infoflow.business.barcode.CaptureActivity;

/**
 * Opens the barcode scanner screen.
 */
public final class BarcodeHelper {
    public static void startScan(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // From the activity the scan comes back to its onActivityResult as request 5.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 5);
            return;
        }
        // Started from a non-activity context the scanner needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
