package com.meituan.qcs.r.plugins.jsonconvert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * Static helpers around one shared Gson instance. In every method, when quickRedirect is set and
 * PatchProxy.isSupport accepts the call, the result comes from PatchProxy.accessDispatch and the
 * body below is skipped.
 */
public final class JsonUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Gson 实例
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new ObjectTypeAdapter())
            .registerTypeAdapter(new TypeToken<List<Object>>() {}.getType(), new ObjectTypeAdapter())
            .create();

    /** Gson 类型转换 */
    public static final TypeToken<Map<String, Object>> mapTypeToken =
            new TypeToken<Map<String, Object>>() {};
    /** Gson 类型转换 */
    public static final TypeToken<List<Object>> listTypeToken =
            new TypeToken<List<Object>>() {};

    /**
     * 将 Gson Json 元素转换为给定类型的实体对象
     *
     * @param json 待转换的 Gson Json 元素
     * @param typeToken 转换类型
     * @param <T> 返回类型
     * @return 返回给定类型的实体对象
     */
    public static <T> T fromJsonElement(JsonElement json, TypeToken<T> typeToken) {
        if (PatchProxy.isSupport(new Object[]{json, typeToken}, null, quickRedirect, true, "8b729a208a0b457b888ea2d1ed55d8c5", 4611686018427387904L)) {
            return (T)PatchProxy.accessDispatch(new Object[]{json, typeToken}, null, quickRedirect, true, "8b729a208a0b457b888ea2d1ed55d8c5");
        }
        // A null JsonElement gives null rather than throwing.
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * 将 JSON 字符串转换为给定类型的实体对象
     *
     * @param json 待转换的 JSON 字符串
     * @param typeToken 转换类型
     * @param <T> 返回类型
     * @return 返回给定类型的实体对象
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (PatchProxy.isSupport(new Object[]{json, typeToken}, null, quickRedirect, true, "8455d51d46598bacd89fc7d59caf3f84", 4611686018427387904L)) {
            return (T)PatchProxy.accessDispatch(new Object[]{json, typeToken}, null, quickRedirect, true, "8455d51d46598bacd89fc7d59caf3f84");
        }
        // A null string gives null. Malformed JSON throws Gson's JsonSyntaxException to the
        // caller.
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * 将给定类型的实体对象转换为 JSON 字符串
     *
     * @param object 实体对象
     * @param <T> 实体对象类型
     * @return 返回 JSON 字符串
     */
    public static <T> String toJson(T object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "ad334ea98cd76384939aeed099bc5418", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "ad334ea98cd76384939aeed099bc5418");
        }
        return gson.toJson(object);
    }
    /**
     * 将给定类型的实体对象转换为 Map 对象
     *
     * @param object 实体对象
     * @param <T> 实体对象类型
     * @return 返回 Map 对象
     */
    public static <T> Map<String, Object> toMap(T object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, "370910454c934467c0100d7ecce1d18e", 4611686018427387904L)) {
            return (Map<String, Object>)PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, "370910454c934467c0100d7ecce1d18e");
        }
        // Round trip through a JSON string, so the map holds only what Gson writes out. Null
        // fields are dropped because the builder never enables serializeNulls. A null object
        // becomes "null" and then null.
        return fromJson(toJson(object), mapTypeToken);
    }
    public static String toJson(Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, quickRedirect, true, "2af1249deecb4f2bda7560ac5379451a", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{map}, null, quickRedirect, true, "2af1249deecb4f2bda7560ac5379451a");
        }
        return gson.toJson(map);
    }
    public static String toJson(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, quickRedirect, true, "fe389f1ea746d2e193fe976f5d3150b0", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{list}, null, quickRedirect, true, "fe389f1ea746d2e193fe976f5d3150b0");
        }
        return gson.toJson(list);
    }

    /**
     * 将 JSON 字符串转换为给定类型的实体对象
     *
     * @param json 待转换的 JSON 字符串
     * @param tClass 转换类型
     * @param <T> 返回类型
     * @return 返回给定类型的实体对象
     */
    public static <T> T fromJson(String json, Class<T> tClass) {
        if (PatchProxy.isSupport(new Object[]{json, tClass}, null, quickRedirect, true, "5c5509748d5c9abf1b2fe8d3dba7b344", 4611686018427387904L)) {
            return (T)PatchProxy.accessDispatch(new Object[]{json, tClass}, null, quickRedirect, true, "5c5509748d5c9abf1b2fe8d3dba7b344");
        }
        return gson.fromJson(json, tClass);
    }

    /**
     * 将 Map 格式转为给定类型的对象
     *
     * @param map Map 对象
     * @param tClass 转换类型
     * @param <T> 返回类型
     * @return 返回给定类型的对象
     */
    public static <T> T fromMap(Map map, Class<T> tClass) {
        if (PatchProxy.isSupport(new Object[]{map, tClass}, null, quickRedirect, true, "7514ac1cd49a11fa9daa1667d71ffac5", 4611686018427387904L)) {
            return (T)PatchProxy.accessDispatch(new Object[]{map, tClass}, null, quickRedirect, true, "7514ac1cd49a11fa9daa1667d71ffac5");
        }
        // A null map serialises to "null", which parses back to null. The map's keys must match
        // the target's field names, or @SerializedName values, to be picked up.
        return fromJson(toJson(map), tClass);
    }

}
