// Stand-in for android.lite.support.annotation: skeleton
package android.lite.support.annotation;

public class NonNull {
}
