// Stand-in for io.flutter.plugin.common: skeleton
package io.flutter.plugin.common;

public interface EventChannel {
}
