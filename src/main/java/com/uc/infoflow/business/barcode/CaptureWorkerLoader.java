/*
 * Obtains the scanner worker by reflection. It resolves an external barcode class, caches it in a
 * static field, and calls that class's static createCaptureWorker(Activity). Failures are reported
 * through ExceptionHandler and come back as a null worker rather than an exception.
 * loadNativeLibrary separately loads a fixed native library path and reports success as a boolean.
 */
package com.uc.infoflow.business.barcode;

import android.app.Activity;
import android.content.Context;

import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.reflect.Method;

public final class CaptureWorkerLoader {
    private static Class barcodeClass = null;

    public static boolean loadNativeLibrary() {
        boolean ret = true;
        try {
            System.load("/data/data/com.uc.infoflow/lib/libzxingjni.so");
        } catch (Throwable t) {
            ret = false;
        }
        return ret;
    }

    public static ICaptureWorker createCaptureWorker(Activity activity) {
        ICaptureWorker worker = null;

        Class clazz = loadBarcodeClass(activity);
        if (clazz != null) {
            try {
                // The target must be a static method, because invoke receives a null instance; an
                // exception or a wrong return type leaves the worker null.
                Method method = clazz.getDeclaredMethod("createCaptureWorker", Activity.class);
                method.setAccessible(true);
                worker = (ICaptureWorker) method.invoke(null, activity);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }

        return worker;
    }

    private static Class loadBarcodeClass(Context context) {
        // Once resolved, the class is reused; a failed lookup stays null and is retried on the
        // next call.
        if (barcodeClass == null) {
            try {
                barcodeClass = Class.forName("com.uc.external.barcode.BarcodeDex");
            } catch (ClassNotFoundException e) {
                ExceptionHandler.processFatalException(e);
            }

            if (barcodeClass == null) {
                // The second attempt uses the context's class loader, for when the class is not
                // visible to this class's own loader.
                ClassLoader cl = context.getClassLoader();
                try {
                    barcodeClass = cl.loadClass("com.uc.external.barcode.BarcodeDex");
                } catch (Exception e) {
                    ExceptionHandler.processFatalException(e);
                }
            }
        }

        return barcodeClass;
    }
}
