/* Stand-in for the Flutter engine's io.flutter.plugin.common.MessageCodec; the stand-in bus carries objects as they are. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
