// Stand-in for android.lite.support.v7.widget: skeleton
package android.lite.support.v7.widget;

public class LinearLayoutManager {
}
