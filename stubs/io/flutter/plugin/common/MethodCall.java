// Stand-in for the Flutter embedding (v1): one method call from the Dart side.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map) arguments).get(key);
        }
        // Arguments that are not a map give null here. Flutter's MethodCall throws
        // ClassCastException instead.
        return null;
    }
}
