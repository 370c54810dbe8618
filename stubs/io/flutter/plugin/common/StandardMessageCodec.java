/* Stand-in for the Flutter engine's io.flutter.plugin.common.StandardMessageCodec (values pass unencoded). */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
