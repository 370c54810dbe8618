/*
 * Wraps one shared, lazily built Gson to convert between JSON text or JsonElement trees and Java
 * objects. It also deep-merges JsonObject trees and checks whether text is a JSON object. Every
 * conversion goes through getGson(), so all of them use the adapters registered there. A Gson
 * JsonParseException is wrapped in a BmJsonException and passed to
 * ExceptionHandler.handleJsonException, and whatever that returns is thrown, so callers only have
 * to catch BmJsonException. Each method first asks PatchProxy.isSupport, and when it answers true
 * the value from PatchProxy.accessDispatch is returned and the body is skipped.
 */
package com.meituan.banma.base.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.banma.base.common.utils.exception.ExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Json工具类
 * 封装Gson
 */
public final class JsonUtil2 {
    /**
     * Read by the PatchProxy check at the top of each method; no method in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards the one-time creation of gson in getGson().
     */
    private static final Object lock = new Object();
    /**
     * Set once by getGson() and returned by it on every later call; no other method reads or
     * writes the field directly.
     */
    private static Gson gson;

    public static <T> T fromJson4(String json, Class<T> classz) throws BmJsonException {
        Object[] objArr = new Object[2];
        objArr[0] = json;
        objArr[1] = classz;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "21cd1942596a629104c2cfd94ba07da9", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "21cd1942596a629104c2cfd94ba07da9");
        }
        try {
            // Gson returns null for null input instead of throwing, so callers must be ready for a
            // null result as well as for BmJsonException.
            return getGson().fromJson(json, classz);
        } catch (JsonParseException e) {
            throw ExceptionHandler.handleJsonException(new BmJsonException(e));
        }
    }

    public static String toJson4(Object object) throws BmJsonException {
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, "a9e479b56242036228298a458d386bb0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, true, "a9e479b56242036228298a458d386bb0");
        }
        try {
            // Uses the same shared Gson as the parsing methods; under Gson's defaults a null
            // object is written as the text null.
            return getGson().toJson(object);
        } catch (JsonParseException e) {
            throw ExceptionHandler.handleJsonException(new BmJsonException(e));
        }
    }

    public static <T> T fromJson6(JsonElement jsonElement, Class<T> classz) throws BmJsonException {
        Object[] objArr = new Object[2];
        objArr[0] = jsonElement;
        objArr[1] = classz;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d3b92efc4d5db87e3fcbf37b2dcef7a5", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d3b92efc4d5db87e3fcbf37b2dcef7a5");
        }
        try {
            // Converts a tree that is already parsed, so no text is read here; a tree that does
            // not fit classz still fails with a JsonParseException subtype, which is wrapped
            // below.
            return getGson().fromJson(jsonElement, classz);
        } catch (JsonParseException e) {
            throw ExceptionHandler.handleJsonException(new BmJsonException(e));
        }
    }

    public static <T> T fromJson5(JsonElement jsonElement, Type type) throws BmJsonException {
        Object[] objArr = new Object[2];
        objArr[0] = jsonElement;
        objArr[1] = type;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "beb438a91503680b43cb200fd4116612", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "beb438a91503680b43cb200fd4116612");
        }
        try {
            // Taking a Type rather than a Class allows generic targets, such as a TypeToken's type
            // for List<Foo>, which a Class cannot express because of erasure.
            return getGson().fromJson(jsonElement, type);
        } catch (JsonParseException e) {
            throw ExceptionHandler.handleJsonException(new BmJsonException(e));
        }
    }

    public static <T> List<T> parseList(String jsonData, Class<T> clazz) throws BmJsonException {
        Object[] objArr = new Object[2];
        objArr[0] = jsonData;
        objArr[1] = clazz;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b45e75ddfeca7ac3d92d5d82118519ab", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b45e75ddfeca7ac3d92d5d82118519ab");
        }
        try {
            JsonElement jsonElementData = getGson().fromJson(jsonData, JsonArray.class);
            // A null result, as Gson gives for null input, is reported as "not a json array"
            // instead of failing later with a NullPointerException.
            if (jsonElementData == null || !jsonElementData.isJsonArray()) {
                throw ExceptionHandler.handleJsonException(new BmJsonException("json is not a json array"));
            }
            JsonArray data = jsonElementData.getAsJsonArray();
            int size = data.size();
            // Each element is converted on its own with clazz and added in array order. For
            // example, [{"id":1},{"id":2}] read into a class with an id field gives a two-item
            // list with ids 1 then 2, and a JSON null element adds null.
            List<T> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JsonElement dataElement = data.get(i);
                T object = getGson().fromJson(dataElement, clazz);
                list.add(object);
            }
            return list;
        } catch (JsonParseException e) {
            // A failure in any one element aborts the whole call, so no partial list is returned.
            throw ExceptionHandler.handleJsonException(new BmJsonException(e));
        }
    }

    public static <T> T fromJson3(String json, Type type) throws BmJsonException {
        Object[] objArr = new Object[2];
        objArr[0] = json;
        objArr[1] = type;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "30d4485cf10e36a172c7f5b8fe6166b0", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "30d4485cf10e36a172c7f5b8fe6166b0");
        }
        try {
            // String counterpart of fromJson5, for generic target types.
            return getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw ExceptionHandler.handleJsonException(new BmJsonException(e));
        }
    }

    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ba17fe97456e509af26852ec747d948d", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ba17fe97456e509af26852ec747d948d");
        }
        // Double-checked creation: the unlocked test skips the lock once gson exists, and the
        // locked test stops two racing first callers from each building an instance.
        if (gson == null) {
            synchronized (lock) {
                if (gson == null) {
                    // The adapters registered here apply to every conversion in this class:
                    // JsonStringDeserializer for String targets and BundleTypeAdapterFactory for
                    // the types it handles.
                    gson = new GsonBuilder()
                            .registerTypeAdapter(String.class, new JsonStringDeserializer())
                            .registerTypeAdapterFactory(new BundleTypeAdapterFactory())
                            .create();
                }
            }
        }
        return gson;
    }

    /**
     * Deep merge into target in place, where source wins on conflicts. Nested objects are merged key
     * by key, and every other value, arrays included, is replaced whole. For example,
     * {"a":{"x":1},"b":[1]} merged with {"a":{"y":2},"b":[2]} gives {"a":{"x":1,"y":2},"b":[2]}.
     * When one side is null the other is returned unchanged, and null is returned only when both
     * are null.
     */
    public static JsonObject merge(JsonObject target, JsonObject source) {
        Object[] objArr = new Object[2];
        objArr[0] = target;
        objArr[1] = source;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f73b8892f35ed7d4ae7a945f9739f604", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f73b8892f35ed7d4ae7a945f9739f604");
        }
        if (target == null && source == null) {
            return null;
        }
        if (target == null) {
            return source;
        }
        if (source == null) {
            return target;
        }
        try {
            // Iterating source and writing into target means the caller's target object is the one
            // changed and returned.
            for (Map.Entry<String, JsonElement> item : source.entrySet()) {
                String key = item.getKey().toString();
                JsonElement value = source.get(key);
                // A key found only in source is added as it is, so target and source then share
                // the same JsonElement instance.
                if (!target.has(key)) {
                    target.add(key, value);
                } else {
                    JsonElement jsonElementOld = target.get(key);
                    if (jsonElementOld instanceof JsonObject && value instanceof JsonObject) {
                        // Both values are checked to be objects before recursing.
                        JsonObject jsonObjectNew = merge((JsonObject) jsonElementOld, (JsonObject) value);
                        // The recursive call merged into jsonElementOld itself and returned it, so
                        // this put stores the same object again.
                        target.add(key, jsonObjectNew);
                    } else {
                        // A type mismatch or a non-object pair lets source's value replace
                        // target's whole. For example, source {"a":1} over target {"a":{"x":1}}
                        // gives {"a":1}.
                        target.add(key, value);
                    }
                }
            }
            return target;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Deprecated
    public static boolean isJson(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "6c41dd1ea41947af95613d1aee14e628", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "6c41dd1ea41947af95613d1aee14e628")).booleanValue();
        }
        // Null or empty text is rejected before any parsing.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Only a JSON object passes, because org.json's JSONObject constructor throws for
            // arrays and scalars, so "[1]" gives false.
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
