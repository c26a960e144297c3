// Stand-in for the support library copy (android.lite.support): activity helpers of API 23.
package android.lite.support.v4.app;

public class ActivityCompatApi23 {
    public interface RequestPermissionsRequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    protected ActivityCompatApi23() {
    }
}
