/*
 * Wraps an event name and its payload into a fresh two-entry map, keyed "name" and "object", so
 * every message sent across the bridge has the same shape.
 */
package com.meituan.qcs.r.plugins.utils;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class BridgeMessages {
  public static ChangeQuickRedirect quickRedirect;
  @NonNull
  public static Map<String, Object> buildMessage(String name, Map<String, Object> body) {
    if (PatchProxy.isSupport(new Object[]{name, body}, null, quickRedirect, true, "3e497f0deca4f060c7bbd34b05459c88", 4611686018427387904L)) {return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{name, body}, null, quickRedirect, true, "3e497f0deca4f060c7bbd34b05459c88");}

    // A new HashMap is built on each call, so callers may change the result; a null name or body
    // is stored as a null value.
    Map<String, Object> message = new HashMap<>();
    message.put("name", name);
    message.put("object", body);
    return message;
  }
}
