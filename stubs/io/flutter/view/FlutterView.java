// Stand-in for io.flutter.view: skeleton
package io.flutter.view;

public class FlutterView {
}
