/*
 * Wraps one lazily built, shared Gson instance behind static helpers that turn JSON strings or
 * trees into objects, lists or generic types, and objects back into strings. Every helper goes
 * through getGson, so each conversion uses the String deserializer and the Bundle adapter factory
 * registered there. JsonParseException from Gson is rethrown as JsonException, so callers handle
 * one exception type. fromJsonArray also throws JsonException itself when the input is not an
 * array.
 */
package com.meituan.banma.base.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类中的Json类方法已废弃
 */
@Deprecated
public final class JsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lock that guards only the first creation of gson in getGson.
     */
    private static final Object gsonLock = new Object();
    /**
     * Created on the first getGson call and then reused by every helper.
     */
    private static Gson gson;

    /**
     * 普通类转换json工具
     */
    public static <T> T fromJson2(String json, Class<T> type) {
        if (PatchProxy.isSupport(new Object[]{json, type}, null, changeQuickRedirect, true,
                "d3813a4039c29b0edd855fe4176c7a01", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, type}, null, changeQuickRedirect,
                    true,
                    "d3813a4039c29b0edd855fe4176c7a01");
        } else {
            try {
                // Gson returns null for a null or empty string instead of throwing.
                return getGson().fromJson(json, type);
            } catch (JsonParseException e) {
                throw new JsonException(e);
            }
        }
    }

    public static String toJson3(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true,
                "eee4ae49f180932ca81128cedb8ac6b3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect,
                    true,
                    "eee4ae49f180932ca81128cedb8ac6b3");
        } else {
            try {
                // Serializing null yields the text null.
                return getGson().toJson(object);
            } catch (JsonParseException e) {
                throw new JsonException(e);
            }
        }
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> type) {
        if (PatchProxy.isSupport(new Object[]{json, type}, null, changeQuickRedirect, true,
                "c192c738d17aff5f5f372b4eb2e3f5f3", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, type}, null, changeQuickRedirect,
                    true,
                    "c192c738d17aff5f5f372b4eb2e3f5f3");
        } else {
            try {
                // Takes an already parsed tree, so no text is parsed here. A mismatch between the
                // tree and the class surfaces as JsonParseException, which is wrapped below.
                return getGson().fromJson(json, type);
            } catch (JsonParseException e) {
                throw new JsonException(e);
            }
        }
    }

    /**
     * 泛型转换json工具
     */
    public static <T> T fromJsonElementType(JsonElement json, Type type) {
        if (PatchProxy.isSupport(new Object[]{json, type}, null, changeQuickRedirect, true,
                "0557b8d9bff97e018c129a6acb90ca4b", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, type}, null, changeQuickRedirect,
                    true,
                    "0557b8d9bff97e018c129a6acb90ca4b");
        } else {
            try {
                // A Type, such as one taken from a TypeToken for a List of some class, can
                // describe parameterized types that a Class cannot, because generics are erased.
                return getGson().fromJson(json, type);
            } catch (JsonParseException e) {
                throw new JsonException(e);
            }
        }
    }

    /**
     * 数组类转换json工具
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> type) {
        if (PatchProxy.isSupport(new Object[]{json, type}, null, changeQuickRedirect, true,
                "ab66f90285997dfbed4d587062c1bb46", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{json, type}, null,
                    changeQuickRedirect,
                    true, "ab66f90285997dfbed4d587062c1bb46");
        } else {
            try {
                // The whole text is parsed into a JsonArray first. Null or empty text gives null,
                // which the check below rejects with JsonException.
                JsonElement jsonElement = getGson().fromJson(json, JsonArray.class);
                if (jsonElement == null || !jsonElement.isJsonArray()) {
                    throw new JsonException("json is not a json array");
                }

                List<T> list = new ArrayList<>();
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                int len = jsonArray.size();
                // Each element is converted on its own with the element class. For example, a
                // two-object array with class Foo gives a list of two Foo in the same order, and a
                // JSON null element becomes a null entry.
                for (int i = 0; i < len; ++i) {
                    JsonElement element = jsonArray.get(i);
                    T t = getGson().fromJson(element, type);
                    list.add(t);
                }

                return list;
            } catch (JsonParseException e) {
                throw new JsonException(e);
            }
        }
    }

    /**
     * 泛型转换json工具
     */
    public static <T> T fromJsonType(String json, Type type) {
        if (PatchProxy.isSupport(new Object[]{json, type}, null, changeQuickRedirect, true,
                "f0d7a983019a40aabb892c8d043cab36", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, type}, null, changeQuickRedirect,
                    true,
                    "f0d7a983019a40aabb892c8d043cab36");
        } else {
            try {
                // Same as fromJsonElementType, but it parses from text.
                return getGson().fromJson(json, type);
            } catch (JsonParseException e) {
                throw new JsonException(e);
            }
        }
    }

    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "ee75a7821a2a10aecd240b344c0b2c2f", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "ee75a7821a2a10aecd240b344c0b2c2f");
        } else {
            // The outer check skips locking once gson exists. The inner check under the lock stops
            // two threads that both saw null from each building an instance.
            if (gson == null) {
                synchronized (gsonLock) {
                    if (gson == null) {
                        // Registering a String adapter routes String values handled by this
                        // instance through JsonStringDeserializer instead of Gson's built-in
                        // String handling.
                        gson = new GsonBuilder().registerTypeAdapter(String.class,
                                new JsonStringDeserializer())
                                .registerTypeAdapterFactory(new BundleTypeAdapterFactory()).create();
                    }
                }
            }
            return gson;
        }
    }
}
