/*
 * Contract each handler meets: getMethodNames lists the names it registers under, and handle
 * serves a call routed by name.
 */
package qcs.r.meishi.flutter.plugins.dispatch.handler;

import io.flutter.plugin.common.MethodCall;

import java.util.List;

import qcs.meishi.flutter.plugins.dispatch.ResultCallback;

public interface MethodHandler<T> {
    List<String> getMethodNames();

    boolean handle(MethodCall call, ResultCallback<T> callback);
}
