// Stand-in for the Flutter embedding (v1): what a view runs.
package io.flutter.view;

public class FlutterRunArguments {
    public String bundlePath;
    public String entrypoint;
}
