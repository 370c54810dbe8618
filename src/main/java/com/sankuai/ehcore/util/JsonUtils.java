/*
 * Wraps Gson parsing, serialization and typed reads so that failures are reported to ErrorReporter
 * and turned into fallback values instead of thrown exceptions. parseJson yields a JsonNull for
 * null or unparsable text, toJsonArray and toMap give empty containers for the wrong shape, and
 * the four typed getters all route through getPrimitiveOrDefault, which returns the caller's
 * default for anything that is not a convertible primitive. getIntList, containsPath and getMember
 * are built on these getters. Every method first checks PatchProxy with the shared quickRedirect
 * field and returns the dispatched result when the call is redirected.
 */
package com.sankuai.ehcore.util;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.tools.GsonHolder2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {

  /**
   * Redirect target passed to PatchProxy by every method before it runs its own body.
   */
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Created on first use by getParser and then reused for every later parseJson call.
   */
  private static JsonParser jsonParser;

  /**
   * Selectors that tell getPrimitiveOrDefault which conversion to apply; the public getters each
   * pass the one matching their return type.
   */
  private static final int TYPE_STRING  = 1;
  private static final int TYPE_INT     = 2;
  private static final int TYPE_BOOLEAN = 3;
  private static final int TYPE_FLOAT   = 4;

  private static JsonParser getParser() {
    if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "", 4611686018427387904L)) {
      return (JsonParser) PatchProxy
          .accessDispatch(new Object[0], null, quickRedirect, true, "");
    }
    if (jsonParser == null) {
      jsonParser = new JsonParser();
    }
    return jsonParser;
  }

  public static JsonElement parseJson(String json) {
    if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (JsonElement) PatchProxy
          .accessDispatch(new Object[]{json}, null, quickRedirect, true, "");
    }
    // Both a null argument and a parse failure end in a new JsonNull, so callers never receive
    // null from this method.
    if (json != null) {
      try {
        return getParser().parse(json);
      } catch (Exception e) {
        ErrorReporter.report(e);
      }
    }

    return new JsonNull();
  }

  public static String toJsonString(JsonElement json) {
    if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{json}, null, quickRedirect, true, "");
    }
    try {
      return new GsonBuilder().disableHtmlEscaping().create().toJson(json);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return "null";
  }

  public static JsonElement addMember(JsonElement jsonElement, String memberName, JsonElement data) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, memberName, data}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (JsonElement) PatchProxy.accessDispatch(new Object[]{jsonElement, memberName, data}, null, quickRedirect, true, "");
    }
    // Only a JsonObject is changed, and it is changed in place; any other element, including null,
    // comes back unchanged. An existing member with the same name is replaced.
    if (jsonElement != null && jsonElement.isJsonObject()) {
      JsonObject jsonObject = jsonElement.getAsJsonObject();
      jsonObject.add(memberName, data);
    }
    return jsonElement;
  }

  public static String toJson5(Object src) {
    if (PatchProxy.isSupport(new Object[]{src}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{src}, null, quickRedirect, true, "");
    }
    try {
      // Unlike toJsonString, this uses the Gson from GsonHolder2, and a failure yields an empty
      // string rather than "null".
      return GsonHolder2.getGson().toJson(src);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return "";
  }

  public static <T> T fromJsonString(String json, Type type) {
    if (PatchProxy.isSupport(new Object[]{json, type}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (T) PatchProxy
          .accessDispatch(new Object[]{json, type}, null, quickRedirect, true, "");
    }
    try {
      // Any parse or mapping failure is reported and turned into null, so a null result does not
      // tell a failure apart from JSON that is itself null.
      return GsonHolder2.getGson().fromJson(json, type);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return null;
  }

  public static <T> T fromJsonElement(JsonElement jsonElement, Type type) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, type}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (T) PatchProxy
          .accessDispatch(new Object[]{jsonElement, type}, null, quickRedirect, true, "");
    }
    try {
      return GsonHolder2.getGson().fromJson(jsonElement, type);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return null;
  }

  public static Boolean getBoolean(JsonElement jsonElement, boolean defaultValue) {
    // The boolean is boxed as a Byte of 1 or 0 to build PatchProxy's argument array.
    if (PatchProxy.isSupport(new Object[]{jsonElement, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (Boolean) PatchProxy
          .accessDispatch(new Object[]{jsonElement, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "");
    }
    return getPrimitiveOrDefault(jsonElement, defaultValue, TYPE_BOOLEAN);
  }

  public static int getInt(JsonElement jsonElement, int defaultValue) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, new Integer(defaultValue)}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (Integer) PatchProxy
          .accessDispatch(new Object[]{jsonElement, new Integer(defaultValue)}, null, quickRedirect, true, "");
    }
    // The boxed result is unboxed to int. A primitive "12" reads as 12, while "abc" throws inside
    // the helper and yields defaultValue.
    return getPrimitiveOrDefault(jsonElement, defaultValue, TYPE_INT);
  }

  public static float getFloat(JsonElement jsonElement, float defaultValue) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, new Float(defaultValue)}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (Float) PatchProxy
          .accessDispatch(new Object[]{jsonElement, new Float(defaultValue)}, null, quickRedirect, true, "");
    }
    return getPrimitiveOrDefault(jsonElement, defaultValue, TYPE_FLOAT);
  }

  public static String getString(JsonElement jsonElement, String defaultValue) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, defaultValue}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{jsonElement, defaultValue}, null, quickRedirect, true, "");
    }
    return getPrimitiveOrDefault(jsonElement, defaultValue, TYPE_STRING);
  }

  public static JsonArray toJsonArray(JsonElement jsonElement) {
    if (PatchProxy.isSupport(new Object[]{jsonElement}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (JsonArray) PatchProxy
          .accessDispatch(new Object[]{jsonElement}, null, quickRedirect, true, "");
    }
    // Any element that is not an array, including null, gives a new empty JsonArray, so callers
    // can always iterate the result.
    if (jsonElement != null && jsonElement.isJsonArray()) {
      return jsonElement.getAsJsonArray();
    }
    return new JsonArray();
  }

  public static ArrayList<Integer> getIntList(JsonArray jsonArray, int defaultValue) {
    if (PatchProxy.isSupport(new Object[]{jsonArray, new Integer(defaultValue)}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (ArrayList) PatchProxy.accessDispatch(new Object[]{jsonArray, new Integer(defaultValue)}, null, quickRedirect, true, "");
    }
    ArrayList<Integer> list = new ArrayList<>();
    // Each entry goes through getInt, so unreadable entries become defaultValue instead of being
    // dropped and the list keeps the array's length: [1,"x",3] with default 0 gives [1,0,3].
    if (jsonArray != null && jsonArray.size() > 0) {
      Iterator<JsonElement> iterator = jsonArray.iterator();
      while (iterator.hasNext()) {
        list.add(JsonUtils.getInt(iterator.next(), defaultValue));
      }
    }
    return list;
  }

  public static Map<String, JsonElement> toMap(JsonElement jsonElement) {
    if (PatchProxy.isSupport(new Object[]{jsonElement}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (Map) PatchProxy.accessDispatch(new Object[]{jsonElement}, null, quickRedirect, true, "");
    }
    // The entries are copied into a new HashMap, so adding or removing keys later leaves the
    // JsonObject untouched, but the values are the same JsonElement instances and member order is
    // not kept.
    Map<String, JsonElement> map = new HashMap<>();
    if (jsonElement != null && jsonElement.isJsonObject()) {
      Iterator<Map.Entry<String, JsonElement>> iterator = jsonElement.getAsJsonObject().entrySet()
          .iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, JsonElement> entry = iterator.next();
        map.put(entry.getKey(), entry.getValue());
      }
    }
    return map;
  }

  public static boolean containsPath(JsonArray jsonArray, String url, boolean needSuffix) {
    if (PatchProxy.isSupport(new Object[]{jsonArray, url, new Byte(needSuffix ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (Boolean) PatchProxy
          .accessDispatch(new Object[]{jsonArray, url, new Byte(needSuffix ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "");
    }
    if (TextUtils.isEmpty(url) || jsonArray == null || jsonArray.size() == 0) {
      return false;
    }
    // Entries may be plain primitives or objects whose "path" member holds the string; arrays and
    // JSON nulls give a null path and never match.
    String path = null;
    Iterator<JsonElement> iterator = jsonArray.iterator();
    while (iterator.hasNext()) {
      JsonElement element = iterator.next();
      if (element.isJsonPrimitive()) {
        // A non-string primitive such as 5 is read through getAsString and compared as "5".
        path = JsonUtils.getString(element, "");
      } else if (element.isJsonObject()) {
        path = JsonUtils.getString(JsonUtils.getMember(element, "path"), "");
      } else {
        path = null;
      }
      if (needSuffix) {
        if (path != null && url.endsWith(path)) {
          return true;
        }
      } else {
        if (url.equals(path)) {
          return true;
        }
      }
    }
    return false;
  }

  public static JsonElement getMember(JsonElement jsonElement, String name) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, name}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (JsonElement) PatchProxy.accessDispatch(new Object[]{jsonElement, name}, null, quickRedirect, true, "");
    }
    // Keys are compared one by one with equals, so a null name matches no key and gives null; any
    // element that is not an object also gives null.
    if (jsonElement == null) {
      return null;
    } else if (jsonElement.isJsonObject()) {
      Iterator<Map.Entry<String, JsonElement>> iterator = jsonElement.getAsJsonObject().entrySet()
          .iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, JsonElement> entry = iterator.next();
        if (entry.getKey().equals(name)) {
          return entry.getValue();
        }
      }
    }
    return null;
  }

  private static <T> T getPrimitiveOrDefault(JsonElement jsonElement, T defaultValue, int type) {
    if (PatchProxy.isSupport(new Object[]{jsonElement, defaultValue, new Integer(type)}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (T) PatchProxy.accessDispatch(new Object[]{jsonElement, defaultValue, new Integer(type)}, null, quickRedirect, true, "");
    }
    try {
      // Conversion errors, such as getAsInt on "abc", are caught, reported and replaced by
      // defaultValue. A string primitive other than "true" (any case) reads as false through
      // getAsBoolean rather than falling back to the default.
      if (jsonElement != null && jsonElement.isJsonPrimitive()) {
        switch (type) {
          case TYPE_STRING:
            // The cast is unchecked, so T must match the selector; each public getter passes a
            // default of the matching type to keep this true.
            return (T) jsonElement.getAsString();
          case TYPE_INT:
            return (T) Integer.valueOf(jsonElement.getAsInt());
          case TYPE_BOOLEAN:
            return (T) Boolean.valueOf(jsonElement.getAsBoolean());
          case TYPE_FLOAT:
            return (T) Float.valueOf(jsonElement.getAsFloat());
          // An unknown selector falls through to the default value.
          default:
            break;
        }
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return defaultValue;
  }
}
