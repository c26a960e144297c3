// Stand-in for the web view core's location permissions: hands on to android.webkit.GeolocationPermissions.
package com.uc.webview.export;

public final class GeolocationPermissions {
    private static final GeolocationPermissions INSTANCE = new GeolocationPermissions();

    private GeolocationPermissions() {
    }

    public static GeolocationPermissions getInstance() {
        return INSTANCE;
    }

    /** A platform with no web view provider has no permissions to clear. */
    public void clearAll() {
        try {
            android.webkit.GeolocationPermissions.getInstance().clearAll();
        } catch (UnsupportedOperationException e) {
            // no web view provider on this platform
        }
    }
}
