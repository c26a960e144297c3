// Stand-in for android.lite.support.v4.view: skeleton
package android.lite.support.v4.view;

public interface NestedScrollingParent {
}
