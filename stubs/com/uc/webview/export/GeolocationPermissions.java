// Stand-in for the web view core's location permissions: hands on to android.webkit.GeolocationPermissions.
package com.uc.webview.export;

public final class GeolocationPermissions {
    private static final GeolocationPermissions INSTANCE = new GeolocationPermissions();

    private GeolocationPermissions() {
    }

    public static GeolocationPermissions getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        android.webkit.GeolocationPermissions.getInstance().clearAll();
    }
}
