// Stand-in for the support library copy (android.lite.support): activity helpers.
package android.lite.support.v4.app;

public class ActivityCompat {
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    protected ActivityCompat() {
    }
}
