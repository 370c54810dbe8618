/*
 * Converts any JSON element into a Java String for Gson, so a String-typed target accepts numbers,
 * booleans, objects and arrays alike. parseString and deserialize run the same steps and consult
 * PatchProxy with the same key, so a patch can replace either result.
 */
package com.meituan.banma.base.common.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public final class JsonStringDeserializer implements JsonDeserializer {
    /**
     * Passed to every PatchProxy check below; while isSupport reports true, the dispatched result
     * is returned and the method body never runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    public final String parseString(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Object[] objArr = {jsonElement, type, jsonDeserializationContext};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "994e91d9286948be9d67bbb88d31279a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "994e91d9286948be9d67bbb88d31279a");
        } else if (jsonElement == null) {
            // Only a Java null takes this branch; a JsonNull element is not null here and falls
            // through to the last line.
            return null;
        } else {
            if (jsonElement.isJsonPrimitive()) {
                // Primitives yield their bare text: 12 gives "12", true gives "true" and a JSON
                // string gives its content without the quotes.
                return jsonElement.getAsString();
            }
            // Objects and arrays become their JSON text, e.g. {"a":1}; a JsonNull element is not a
            // primitive, so it arrives here as the string null, not Java null.
            return jsonElement.toString();
        }
    }

    @Override // com.google.gson.JsonDeserializer
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Object[] objArr = {jsonElement, type, jsonDeserializationContext};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "994e91d9286948be9d67bbb88d31279a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "994e91d9286948be9d67bbb88d31279a");
        }
        if (jsonElement == null) {
            return null;
        }
        if (jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsString();
        }
        return jsonElement.toString();
    }
}
