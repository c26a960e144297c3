// Stand-in for android.lite.support.v4.app: skeleton
package android.lite.support.v4.app;

public class ActivityCompatApi23 {
}
